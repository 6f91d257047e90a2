/*
 * Stores and reads values in one private SharedPreferences file, always as strings: put writes
 * value.toString(), so an Integer 5 put under a key comes back from get as the String "5", and a
 * null value or default stays null.
 */
package com.base.commonlib.buvid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept on the device by key, as text.
 */
public class SPUtils {
    private static final String FILE_NAME = "gs_sp_utils";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        preferences(context).edit().putString(key, value == null ? null : value.toString()).apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return preferences(context).getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
