/*
 * Answers a page's confirm request with a fixed status-0 "container closed" reply, then calls
 * onConfirm on the listener given at construction, if there is one.
 */
package com.gs.webcontainer.bridgehandler;

import android.content.Context;

import com.gs.android.base.utils.LogUtils;
import com.gsc.webcontainer.jsbridge.JSBridgeHandler;
import com.gsc.webcontainer.jsbridge.JSCallBackFunction;

/**
 * 关闭容器
 */
public class ConfirmBridgeHandler extends JSBridgeHandler {

    private String TAG = "ContainerCloseBridgeHandler";
    private BridgeResultCallback callback;

    public ConfirmBridgeHandler() {
        super();
    }

    public ConfirmBridgeHandler(BridgeResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        LogUtils.d(TAG, "data->" + data + ",Thread is " + Thread.currentThread().getName());
        // The page is answered first; the no-argument constructor leaves callback null, so in that
        // case only this reply is sent.
        function.onCallBack("{\"status\":\"0\",\"msg\":\"container closed\"}");
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
