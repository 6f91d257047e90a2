package com.gs.android.base.utils;

import android.util.Log;

/**
 * Logcat output of the SDK. The one-argument forms use the tag "GameSDK"; a null message is
 * logged as "null".
 */
public class LogUtils {
    private static final String TAG = "GameSDK";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
