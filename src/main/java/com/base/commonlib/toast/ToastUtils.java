package com.base.commonlib.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.gs.android.base.config.GameModel;

/**
 * Short toasts with the application context, shown on the main thread whatever thread asks. An
 * empty text, or no context yet, shows nothing.
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Shown short whatever the duration asked. */
    public static void showToast(String text, int duration) {
        showToast(text);
    }

    public static void showToast(final String text) {
        final Context context = GameModel.getApplicationContext();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
