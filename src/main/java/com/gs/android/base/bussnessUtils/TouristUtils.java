package com.gs.android.base.bussnessUtils;

import android.app.Activity;
import android.content.Context;

/**
 * The guest account's access key, kept per app id.
 */
public class TouristUtils {
    private static final String SP_NAME = "gs_tourist";

    public void saveTouristAccessKey(Context context, String appId, String accessKey) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(appId, accessKey).apply();
    }

    /**
     * Hands the saved guest key of the app id to the listener ("" when there is none).
     */
    public void getCachedTouristAccessKey(Activity activity, String appId, TouristRecoverListener listener) {
        String key = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(appId, "");
        if (listener != null) {
            listener.onRecoverFinish(key);
        }
    }

    public void deleteCachedTouristAccessKey(Context context, String appId) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(appId).apply();
    }

    public interface TouristRecoverListener {
        void onRecoverFinish(String accessKey);
    }
}
