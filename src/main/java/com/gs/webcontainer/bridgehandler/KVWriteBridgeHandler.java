/*
 * Stores a key/value pair sent by the page. The data JSON is parsed into a KVModel and its key and
 * value are written through SPUtils. The page then gets status 0 on success or status 1 on
 * failure.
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
 * sp写入JS接口
 */
public class KVWriteBridgeHandler extends JSBridgeHandler {

    public static final String TAG = "kvWrite";

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        KVModel response;
        try {
            LogUtils.d(TAG, "data->" + data + ",Thread is " + Thread.currentThread().getName());
            Gson gson = new Gson();
            response = gson.fromJson(data, KVModel.class);
            // With no application context nothing is written, and the page is told the write
            // failed.
            if (GameModel.getApplicationContext() != null) {
                SPUtils.put(GameModel.getApplicationContext(), response.key, response.value);
                function.onCallBack("{\"status\":\"0\",\"msg\":\"success\"}");
            } else {
                function.onCallBack("{\"status\":\"1\",\"msg\":\"fail\"}");
            }
        } catch (Exception e) {
            // Malformed JSON, or null data leaving response null, ends here with the same fail
            // reply.
            function.onCallBack("{\"status\":\"1\",\"msg\":\"fail\"}");
        }
    }
}
