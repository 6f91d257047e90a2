/*
 * Receives the outcome of one AppsFlyer logEvent call and keeps the event name it was built with.
 * Success is ignored. On error it logs the code and message, then reports them through
 * OperationsTrackDataApi as an "af_result" event with the user id (empty when there is no user),
 * the device udid and the current time in milliseconds. Any exception during that report is
 * swallowed, so this callback never throws back into the SDK.
 */
package com.gs.android.appsflyerlib;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.LogUtils;

public class SimpleAppsFlyerRequestListener implements AppsFlyerRequestListener {
    private String LOG_TAG = "AppsFlyerRequestListener";
    private String eventName = "";

    public SimpleAppsFlyerRequestListener(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {
        try {
            LogUtils.d(LOG_TAG, "Event failed to be sent:\n" +
                    "Error code: " + code + "\n"
                    + "Error description: " + message);
            User user = UserModel.getInstance().getUser();
            OperationsTrackDataApi.apiEvent(
                    "get", "af_result", OperationsTrackDataApi.createStringHashMap(
                            "event_name", eventName,
                            "code", String.valueOf(code),
                            "message", message,
                            "uid", user != null ? user.getUid() : "",
                            "udid", GameModel.getUdid(),
                            "timestamp", "" + System.currentTimeMillis()
                    ));
        } catch (Exception e) {

        }

    }
}
