package com.gs.android.base.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A string store kept in the SharedPreferences file named by the action. A key never written
 * reads as "", and putting null removes the key.
 */
public class Model {
    private final SharedPreferences preferences;

    /**
     * multiProcess opens the file so that other processes of the app see each write.
     */
    protected Model(Context context, String action, boolean multiProcess) {
        preferences = context.getSharedPreferences(action,
                multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return preferences.getString(key, "");
    }

    public void put(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }
}
