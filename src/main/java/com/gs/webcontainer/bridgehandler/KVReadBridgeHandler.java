/*
 * Reads a stored key/value pair for the page. The data JSON is parsed into a KVModel, its value is
 * filled from SPUtils by key, and the same model is serialized back as the reply.
 */
package com.gs.webcontainer.bridgehandler;

import android.content.Context;

import com.base.commonlib.buvid.SPUtils;
import com.google.gson.Gson;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.LogUtils;
import com.gsc.webcontainer.jsbridge.JSBridgeHandler;
import com.gsc.webcontainer.jsbridge.JSCallBackFunction;

/**
 * sp读取JS接口
 */
public class KVReadBridgeHandler extends JSBridgeHandler {

    public static final String TAG = "kvRead";

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        KVModel response;
        try {
            LogUtils.d(TAG, "data->" + data + ",Thread is " + Thread.currentThread().getName());
            Gson gson = new Gson();
            response = gson.fromJson(data, KVModel.class);
            // Without an application context the value becomes an empty string rather than a
            // failure, so the reply still echoes the key.
            if (GameModel.getApplicationContext() != null) {
                // String.valueOf turns whatever is stored into text, with "" as the default for a
                // missing key.
                response.value = String.valueOf(SPUtils.get(GameModel.getApplicationContext(), response.key, ""));
            } else {
                response.value = "";
            }
            function.onCallBack(gson.toJson(response));
        } catch (Exception e) {
            // Any failure ends here with an empty-string reply, such as malformed JSON, or null
            // data making response null.
            function.onCallBack("");
        }
    }
}
