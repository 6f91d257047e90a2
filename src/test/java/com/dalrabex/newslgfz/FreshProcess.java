package com.dalrabex.newslgfz;

import java.lang.reflect.Field;

/**
 * Robolectric keeps the app's static state from one test to the next, where a device starts each
 * test's app in a new process. This clears the holders that keep state of an earlier process.
 */
final class FreshProcess {
    private static final String[][] HOLDERS = {
            {"com.dalrabex.newslgfz.ExiterConform", "mExiterConform"},
            {"com.gs.android.base.db.DBUtils", "sInstance"},
            {"com.gs.android.base.model.UserModel", "currentUser"},
            {"com.gs.android.base.events.GsEventEmitter", "instance"},
            {"com.gs.android.webPayLib.WebPayServiceImpl", "payArea"},
    };

    static void clear() throws Exception {
        for (String[] holder : HOLDERS) {
            Field field = Class.forName(holder[0]).getDeclaredField(holder[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
