/*
 * Reports a product tracking event from the page. page_name, event_id and the extra object are
 * read from the data JSON, and extra becomes a Map through Gson. Track.reportProductEvent receives
 * them before a status-0 reply is sent.
 */
package com.gs.webcontainer.bridgehandler;

import android.content.Context;
import android.text.TextUtils;

import com.base.trackingdata.Track;
import com.google.gson.Gson;
import com.gsc.webcontainer.jsbridge.JSBridgeHandler;
import com.gsc.webcontainer.jsbridge.JSCallBackFunction;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报打点数据
 */
public class TrackProductEventBridgeHandler extends JSBridgeHandler {
    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        // Empty data is ignored without any reply.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String pageName = jsonObject.getString("page_name");
            String eventId = jsonObject.getString("event_id");
            JSONObject extraInfoJSONObject = jsonObject.getJSONObject("extra");
            Gson gson = new Gson();
            Map<String, Object> extraInfo = gson.fromJson(String.valueOf(extraInfoJSONObject), Map.class);
            Track.getInstance().reportProductEvent(pageName, eventId, extraInfo);
            function.onCallBack("{\"status\":\"0\",\"msg\":\"report event success\"}");
        } catch (JSONException e) {
            // Only JSONException is caught here, e.g. for a missing page_name, and then the page
            // gets no reply; exceptions of other types propagate to the caller.
            e.printStackTrace();
        }
    }
}
