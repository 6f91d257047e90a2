package com.gs.webcontainer.bridgehandler;

import android.content.Context;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.gsc.webcontainer.jsbridge.JSBridgeHandler;
import com.gsc.webcontainer.jsbridge.JSCallBackFunction;

import org.json.JSONObject;

/**
 * Shows the page's text as a toast: a plain string, or {"msg": text}.
 */
public class ToastBridgeHandler extends JSBridgeHandler {

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        String msg = data;
        try {
            msg = new JSONObject(data).optString("msg", data);
        } catch (Exception e) {
            // not an object: the text itself
        }
        if (TextUtils.isEmpty(msg)) {
            function.onCallBack("{\"status\":\"1\",\"msg\":\"illegal params\"}");
            return;
        }
        ToastUtils.showToast(msg);
        function.onCallBack("{\"status\":\"0\",\"msg\":\"success\"}");
    }
}
