/*
 * Turns a page's JSON request into a redirect. The data string is parsed with Gson into a
 * RedirectModel and handed to the shared Redirect instance. Its failure or success callback is
 * then reported back to the page as a status/msg JSON string.
 */
package com.gs.webcontainer.bridgehandler;

import android.content.Context;
import android.text.TextUtils;

import com.base.redirect.Redirect;
import com.base.redirect.RedirectCallback;
import com.base.redirect.RedirectModel;
import com.google.gson.Gson;
import com.gsc.webcontainer.jsbridge.JSBridgeHandler;
import com.gsc.webcontainer.jsbridge.JSCallBackFunction;

import org.json.JSONObject;

/**
 * description : 通用跳转方式
 */
public class CommonRedirectHandler extends JSBridgeHandler {

    @Override
    public void handler(Context context, String data, final JSCallBackFunction function) {
        // Null or empty data gets status 1 at once without any parsing, since there is nothing to
        // redirect to.
        if (TextUtils.isEmpty(data)) {
            function.onCallBack("{\"status\":\"1\",\"msg\":\"illegal params\"}");
            return;
        }
        RedirectModel redirectModel = new Gson().fromJson(data, RedirectModel.class);
        Redirect.getInstance().redirect(context, redirectModel, new RedirectCallback() {
            @Override
            public void redirectFailure(String code, String msg) {
                // JSONObject.quote escapes the joined text into a valid JSON string; for example,
                // code 404 with msg "not found" gives "404-not found".
                function.onCallBack("{\"status\":\"1\",\"msg\":" + JSONObject.quote(code + "-" + msg) + "}");
            }

            @Override
            public void onSuccess(boolean isTryToPlay, RedirectModel model) {
                function.onCallBack("{\"status\":\"0\",\"msg\":\"success\"}");
            }
        });
    }
}
