/*
 * Decides whether a bind row's red dot may show, and records each showing, in a private
 * preferences store. A caller asks canShowReadDotWithInfoType and, once the dot has shown, calls
 * setLastShowBindReadDotDataWithInfoType. Both calls build the same key from the type and the
 * current user's uid. For each key two values are kept: key_time, the last time the dot showed,
 * and key_count, how many times it has shown.
 */
package com.gs.android.userinforbind.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;

/**
 * How often a bind row's red dot may show: at most once per config_bind_info_show_interval days,
 * and at most SHOW_COUNT times, counted per key (state name + uid).
 */
public class UserBindInfoUtil {
    private static final String PREFS = "gs_bind_info_red_dot";
    private static final int SHOW_COUNT = 3;
    private static final long DAY_MILLIS = 24L * 3600 * 1000;

    private static SharedPreferences prefs() {
        return GameModel.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The number of times the type's dot may show. */
    public static int getRealBindInfoShowCount(String bindInfoType) {
        return SHOW_COUNT;
    }

    public static boolean isCanShowBindReadDot(String key, int count) {
        SharedPreferences prefs = prefs();
        // Once the count reaches the limit, this key's dot never shows again. With limit 3, counts
        // 0, 1 and 2 pass and 3 stops.
        if (prefs.getInt(key + "_count", 0) >= count) {
            return false;
        }
        // A key never shown has time 0, so its first check passes on the interval. An interval of
        // 0 lets every check pass until the count runs out.
        return System.currentTimeMillis() - prefs.getLong(key + "_time", 0) >= intervalMillis();
    }

    public static void setLastShowBindReadDotData(String key) {
        SharedPreferences prefs = prefs();
        // Stores now as the last time and adds one to the count in a single asynchronous apply.
        prefs.edit().putLong(key + "_time", System.currentTimeMillis())
                .putInt(key + "_count", prefs.getInt(key + "_count", 0) + 1).apply();
    }

    public static boolean canShowReadDotWithInfoType(String bindInfoType) {
        String key = key(bindInfoType);
        return key != null && isCanShowBindReadDot(key, getRealBindInfoShowCount(bindInfoType));
    }

    public static void setLastShowBindReadDotDataWithInfoType(String bindInfoType) {
        String key = key(bindInfoType);
        if (key != null) {
            setLastShowBindReadDotData(key);
        }
    }

    private static String key(String bindInfoType) {
        User user = UserModel.getInstance().getUser();
        // With no user or uid this gives null, so the check answers false and the record does
        // nothing. Type and uid are joined with no separator: "tel" and uid "42" give "tel42".
        return user == null || user.getUid() == null ? null : bindInfoType + user.getUid();
    }

    private static long intervalMillis() {
        try {
            // The setting is in days: "7" gives 7 × 86,400,000 = 604,800,000 ms. If the setting
            // can't be parsed as a number, 0 is returned and only the count limit applies.
            return Long.parseLong(GameModel.sdkConfig.configBindInfoShowInterval) * DAY_MILLIS;
        } catch (Exception e) {
            return 0;
        }
    }
}
