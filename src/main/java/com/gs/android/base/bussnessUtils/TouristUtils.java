package com.gs.android.base.bussnessUtils;

import android.content.Context;

/**
 * The guest account's access key, kept per app id.
 */
public class TouristUtils {
    private static final String SP_NAME = "gs_tourist";

    public void saveTouristAccessKey(Context context, String appId, String accessKey) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(appId, accessKey).apply();
    }
}
