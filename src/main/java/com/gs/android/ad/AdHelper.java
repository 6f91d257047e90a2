/*
 * Sends game events to both AFHelper and FirebaseHelper, and installs BaseRevenueListener as the
 * SDK's revenue hook. init needs an Activity and sets up both trackers and
 * SDKLoader.revenueListener, so it should run before any event or payment callback. createRole and
 * startPay each build the same three-key map from the saved UserModel user and a role id, then
 * send it to each tracker under that tracker's own event name.
 */
package com.gs.android.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gs.android.appsflyerlib.AFHelper;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.firebaselib.FirebaseHelper;

import java.util.HashMap;
import java.util.Map;

public class AdHelper {
    public static void init(Activity activity) {
        FirebaseHelper.init(activity);
        AFHelper.afInit(activity);
        // Replaces whatever listener the static field held; calling init again installs a fresh
        // instance.
        SDKLoader.revenueListener = new BaseRevenueListener();
    }

    public static void createRole(Context context, String roleId) {
        User user = UserModel.getInstance().getUser();
        Map<String, Object> map = new HashMap<>();
        // With no logged-in user both uid keys become empty strings, so the map never carries a
        // null value.
        map.put("cp_uid", user != null ? user.getUid() : "");
        map.put("uid", user != null ? user.getUid() : "");
        map.put("role_id", TextUtils.isEmpty(roleId) ? "" : roleId);
        AFHelper.trackEvent(context, "af_create_role", map);
        FirebaseHelper.trackEvent(context, "G_create_role", map);
    }

    public static void startPay(Context context) {
        User user = UserModel.getInstance().getUser();
        Map<String, Object> map = new HashMap<>();
        map.put("cp_uid", user != null ? user.getUid() : "");
        map.put("uid", user != null ? user.getUid() : "");
        // The role id is read from GameModel instead of being passed in; a null or empty value is
        // sent as an empty string.
        map.put("role_id", !TextUtils.isEmpty(GameModel.getRoleId()) ? GameModel.getRoleId() : "");
        AFHelper.trackEvent(context, "af_initiated_checkout", map);
        FirebaseHelper.trackEvent(context, "G_initiated_checkout", map);
    }

    public static void appsflyerTrackEvent(Context context, String event, Map<String, Object> parameters) {
        AFHelper.trackEvent(context, event, parameters);
    }

    public static void firebaseTrackEvent(Context context, String event, Map<String, Object> parameters) {
        FirebaseHelper.trackEvent(context, event, parameters);
    }
}
