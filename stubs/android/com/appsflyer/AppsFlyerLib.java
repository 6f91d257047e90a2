// Stand-in for the AppsFlyer SDK (an ad-attribution service, not rebuilt; its SDK can't run on the
// JVM): each call is written to logcat under the tag "AppsFlyerLib" with its values. The AppsFlyer
// id is made once for the install and kept, and each event's listener is answered: an error
// before init or for an empty event name, else success.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;
import java.util.UUID;

public final class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private String devKey;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setCustomerUserId(String id) {
        Log.i(TAG, "customer user id " + id);
    }

    public void init(String devKey, Object conversionListener, Context context) {
        this.devKey = devKey;
        Log.i(TAG, "init " + devKey);
    }

    public void setConsentData(AppsFlyerConsent consent) {
        Log.i(TAG, "consent " + consent);
    }

    public void start(Context context) {
        Log.i(TAG, devKey == null ? "start refused: no init" : "start");
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("appsflyer-standin", Context.MODE_PRIVATE);
        String uid = preferences.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getLeastSignificantBits());
            preferences.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        String refusal = devKey == null ? "no init" : TextUtils.isEmpty(eventName) ? "empty event name" : null;
        Log.i(TAG, refusal != null ? "event refused: " + refusal : "event " + eventName + " " + eventValues);
        if (listener == null) {
            return;
        }
        if (refusal != null) {
            listener.onError(devKey == null ? 1 : 2, refusal);
        } else {
            listener.onSuccess();
        }
    }
}
