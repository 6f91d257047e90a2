/*
 * Lazily creates one shared wrapper around a private preferences file and offers string reads and
 * writes on it. The first getInstance call takes GameModel's application context at that moment,
 * so it must run after that context exists.
 */
package com.gs.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.gs.android.base.config.GameModel;

/**
 * The SDK's own preferences file, opened with the application context on first use.
 */
public class GameSpUtils {
    private static final String SP_NAME = "gs_game_sp";
    private static volatile GameSpUtils sInstance;

    private final SharedPreferences preferences;

    private GameSpUtils(Context context) {
        preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static GameSpUtils getInstance() {
        if (sInstance == null) {
            synchronized (GameSpUtils.class) {
                // The volatile field plus this second check inside the lock keep two threads from
                // both building the instance, and keep others from seeing it half built.
                if (sInstance == null) {
                    sInstance = new GameSpUtils(GameModel.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply saves to disk in the background, while getString on this instance sees the new
        // value at once.
        preferences.edit().putString(key, value).apply();
    }
}
