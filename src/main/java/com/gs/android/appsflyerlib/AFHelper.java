/*
 * Wraps the AppsFlyer SDK for the game. afInit reads the dev key from the manifest meta-data and
 * initializes the SDK; setConsentData and afStart then apply GDPR consent and start tracking;
 * trackEvent and reportRevenue log events. The static appsFlyerDevKey is the shared gate: every
 * later method returns without doing anything while it is empty, so afInit must run first. Events
 * go both to AppsFlyer, with a SimpleAppsFlyerRequestListener reporting send failures, and to
 * CollectionApi under the source name "appsflyer". SDK calls sit inside a catch of Throwable, so
 * their errors are printed and never reach the caller.
 */
package com.gs.android.appsflyerlib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.AppsFlyerLib;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class AFHelper {
    /**
     * Set only by afInit and null until then. The other methods treat null or empty as the
     * integration being off.
     */
    public static String appsFlyerDevKey;

    public static void afInit(Activity activity) {
        try {
            // GET_META_DATA is what fills applicationInfo.metaData. If the lookup or the key read
            // throws, the catch below leaves the key unset, so the whole helper stays inactive.
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            appsFlyerDevKey = applicationInfo.metaData.getString("appsflyer_dev_key");
            LogUtils.d("AppsFlyer", "key:" + appsFlyerDevKey);
            if (TextUtils.isEmpty(appsFlyerDevKey)) return;
            // The customer user ID is set before init and joins the two device ids with a colon,
            // e.g. udid "u1" and adid "a1" give "u1:a1".
            AppsFlyerLib.getInstance().setCustomerUserId(GameModel.getUdid() + ":" + GameModel.getAdid());
            // A null conversion listener is passed, so no attribution callbacks are registered
            // here.
            AppsFlyerLib.getInstance().init(appsFlyerDevKey, null, activity.getApplicationContext());
            LogUtils.d("AppsFlyer", "appsflyer_init_succeed");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Consent is pushed only when GDPR applies. The user's single answer fills both forGDPRUser
     * flags: data usage and ads personalization.
     */
    public static void setConsentData(boolean gdprNeedApply, boolean isUserAgrees) {
        try {
            if (TextUtils.isEmpty(appsFlyerDevKey)) return;
            if (gdprNeedApply) {
                AppsFlyerConsent consent = AppsFlyerConsent.forGDPRUser(isUserAgrees, isUserAgrees);
                AppsFlyerLib.getInstance().setConsentData(consent);
                LogUtils.d("AppsFlyer", "af set consent data");
            } else {
                LogUtils.d("AppsFlyer", "af set do not need set consent data");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the AppsFlyer UID in GameModel right after starting. Call this after afInit, and
     * after setConsentData when consent applies.
     */
    public static void afStart(Context context) {
        try {
            if (TextUtils.isEmpty(appsFlyerDevKey)) return;
            AppsFlyerLib.getInstance().start(context);
            LogUtils.d("AppsFlyer", "af_start");
            String afUid = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
            GameModel.setAppsFlyerUID(afUid);
            LogUtils.d("AppsFlyer", "af_apps_flyer_uid");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * AppsFlyer gets the values as given, but the CollectionApi copy needs strings. Each value
     * therefore goes through String.valueOf, so a null value becomes "null". A null map yields an
     * empty parameter map.
     */
    public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (context == null) return;
        if (TextUtils.isEmpty(appsFlyerDevKey)) return;
        try {
            AppsFlyerLib.getInstance().logEvent(context.getApplicationContext(), eventName, eventValues, new SimpleAppsFlyerRequestListener(eventName));
            Map<String, String> params = new HashMap<>();
            if (eventValues != null) {
                for (Map.Entry<String, Object> entry : eventValues.entrySet()) {
                    params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            CollectionApi.trackEvent("appsflyer", eventName, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped unless the SDK config exists, getConfigYReport is true and a dev key is set. The
     * money string is passed on unchanged, and a missing product, user or role falls back to an
     * empty string. The order number goes only to CollectionApi, not into the AppsFlyer event.
     */
    public static void reportRevenue(Context context, String money, String currency, String rechargeOrderNo, String productId) {
        LogUtils.d(AFHelper.class.getSimpleName(), "money:" + money + ",currency:" + currency);
        if (GameModel.sdkConfig == null || !GameModel.sdkConfig.getConfigYReport() || TextUtils.isEmpty(appsFlyerDevKey))
            return;
        try {
            User user = UserModel.getInstance().getUser();
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_revenue", money);
            eventValue.put("af_currency", currency);
            eventValue.put("af_content_id", !TextUtils.isEmpty(productId) ? productId : "");
            eventValue.put("cp_uid", user != null ? user.getUid() : "");
            eventValue.put("uid", user != null ? user.getUid() : "");
            eventValue.put("role_id", !TextUtils.isEmpty(GameModel.getRoleId()) ? GameModel.getRoleId() : "");
            AppsFlyerLib.getInstance().logEvent(context, "af_purchase", eventValue, new SimpleAppsFlyerRequestListener("af_purchase"));
            CollectionApi.trackRevenue("appsflyer", "af_purchase", money, currency, rechargeOrderNo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
