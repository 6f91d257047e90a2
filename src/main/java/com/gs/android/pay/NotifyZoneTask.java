/*
 * Reports the player's chosen game server and role. It records a tracking event, stores the server
 * id and name in GameModel, then posts the role and server fields to the login host's notify
 * endpoint and logs the result. The tracking event and the GameModel update happen before the
 * request is sent, so they stay in place even when the request fails.
 */
package com.gs.android.pay;

import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.trackdata.OperationsTrackDataApi;

import java.util.HashMap;
import java.util.Map;

public class NotifyZoneTask {
    public void notifyZone(String server_name, String role_id, String role_name, String cp_server_id, String cp_server_name, String sky_access_key) {
        Map<String, String> datas = new HashMap<>();
        datas.put("server_name", server_name);
        datas.put("role_id", role_id);
        datas.put("role_name", role_name);
        // The value passed as sky_access_key is sent under the key access_key.
        datas.put("access_key", sky_access_key);
        datas.put("cp_server_id", cp_server_id);
        datas.put("cp_server_name", cp_server_name);
        OperationsTrackDataApi.apiEvent("notify_zone", "finish",
                OperationsTrackDataApi.createStringHashMap("role_id", role_id, "role_name", role_name,
                        "cp_server_id", cp_server_id));
        GameModel.setCpServerId(cp_server_id);
        GameModel.setCpServerName(cp_server_name);
        NetworkUtil.execute(Host.loginHost, "/gapi/client/notify.zone", datas, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> map) {
                // Success is logged with status 0 and an empty message, while a failure carries
                // the HTTP status and error text.
                CollectionApi.simpleLogWithAction("notify_zone", true, 0, "");
            }

            @Override
            public void onRequestFailed(int statusCode, String error, Map<String, Object> map) {
                CollectionApi.simpleLogWithAction("notify_zone", false, statusCode, error);
            }
        });
    }
}
