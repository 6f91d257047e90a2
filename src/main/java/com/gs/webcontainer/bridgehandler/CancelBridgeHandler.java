/*
 * Answers a page's cancel request with a fixed status-0 "cancel" reply and then, if a listener was
 * supplied at construction, tells it through onCancel.
 */
package com.gs.webcontainer.bridgehandler;

import android.content.Context;

import com.gs.android.base.utils.LogUtils;
import com.gsc.webcontainer.jsbridge.JSBridgeHandler;
import com.gsc.webcontainer.jsbridge.JSCallBackFunction;

/**
 * 取消JSBridge接口
 */
public class CancelBridgeHandler extends JSBridgeHandler {
    private static final String TAG = "RefuseBridgeHandler";
    private BridgeResultCallback callback;

    public CancelBridgeHandler() {
        super();
    }

    public CancelBridgeHandler(BridgeResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        LogUtils.d(TAG, "data->" + data + ",Thread is " + Thread.currentThread().getName());
        // The page is answered before onCancel is called, so the reply is sent whatever the
        // listener then does; with the no-argument constructor only the reply is sent.
        function.onCallBack("{\"status\":\"0\",\"msg\":\"cancel\"}");
        if (callback != null) {
            callback.onCancel();
        }
    }
}
