/*
 * Sends analytics events and purchase revenue to Firebase Analytics and mirrors each one to
 * CollectionApi under the "firebase" channel. init puts a FirebaseRevenueListener into
 * SDKLoader.firebaseRevenueListener, and that listener forwards payment success to reportRevenue.
 * trackEvent sends any named event with its parameters turned into strings. Revenue is logged as
 * "G_purchase" only when GameModel.sdkConfig exists and its getConfigYReport flag is true.
 */
package com.gs.android.firebaselib;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * firebase 事件上报
 */
public class FirebaseHelper {
    /**
     * 初始化 firebase 设置
     *
     * @param context
     */
    public static void init(Context context) {
        // This assignment is what hands FirebaseRevenueListener, and through it reportRevenue, to
        // SDKLoader.
        SDKLoader.firebaseRevenueListener = new FirebaseRevenueListener();
        new GoogleAdIdClient().getAdvertisingId(context);
        LogUtils.d("Firebase", "firebase_init_succeed");
    }

    /**
     * 上传事件
     *
     * @param context
     * @param event
     * @param payParam
     */
    public static void trackEvent(Context context, String event, Map<String, Object> payParam) {
        // A null context returns silently, so neither Firebase nor CollectionApi gets the event.
        if (context == null) {
            return;
        }
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle arg = new Bundle();
            if (null != payParam) {
                for (Map.Entry<String, Object> entry : payParam.entrySet()) {
                    // Each value is stored as text through String.valueOf, so {"level": 5} becomes
                    // "level" → "5" and a null value becomes the string "null".
                    arg.putString(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            firebaseAnalytics.logEvent(event, arg);
            // The same pairs are rebuilt as a String map because CollectionApi takes a Map rather
            // than a Bundle; a null payParam gives an empty map.
            Map<String, String> params = new HashMap<>();
            if (null != payParam) {
                for (Map.Entry<String, Object> entry : payParam.entrySet()) {
                    params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            CollectionApi.trackEvent("firebase", event, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     *
     * @param context
     * @param price
     * @param currencyCode
     * @param result
     * @param productId     商品ID
     */
    public static void reportRevenue(Context context, String price, String currencyCode, String result, String productId) {
        LogUtils.d("FirebaseHelper", "money:" + price + ",currency:" + currencyCode);
        // With no config or the flag off, nothing is reported beyond the debug line above.
        if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigYReport()) {
            try {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                /**
                 * Firebase 要求:
                 *             		G_revenue->price
                 *             		G_currency->currencyCode
                 */
                //上报Firebase埋点
                User user = UserModel.getInstance().getUser();
                Bundle arg = new Bundle();
                arg.putString("G_revenue", price);
                arg.putString("G_currency", currencyCode);
                // A null or empty productId is sent as "", so the key is always present in the
                // bundle.
                arg.putString("identifier", TextUtils.isEmpty(productId)?"":productId);
                // cp_uid and uid carry the same user id, and both are "" when no user is logged
                // in.
                arg.putString("cp_uid", user != null ? user.getUid() : "");
                arg.putString("uid", user != null ? user.getUid() : "");
                arg.putString("role_id", !TextUtils.isEmpty(GameModel.getRoleId()) ? GameModel.getRoleId() : "");
                firebaseAnalytics.logEvent("G_purchase", arg);
                CollectionApi.trackRevenue("firebase", "G_purchase", price, currencyCode, result);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


}
