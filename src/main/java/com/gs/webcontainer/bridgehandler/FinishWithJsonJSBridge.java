/*
 * Passes the data the page sends, unchanged, to the OnBridgeCallback set at construction; the
 * page's JS callback function is never invoked.
 */
package com.gs.webcontainer.bridgehandler;

import android.content.Context;

import com.gs.webcontainer.jsbridge.OnBridgeCallback;
import com.gsc.webcontainer.jsbridge.JSBridgeHandler;
import com.gsc.webcontainer.jsbridge.JSCallBackFunction;

/**
 * 通知原生返回数据
 */
public class FinishWithJsonJSBridge extends JSBridgeHandler {

    public static final String FINISH_WITH_JSON = "finishWithJson";
    private OnBridgeCallback callback;

    public FinishWithJsonJSBridge(OnBridgeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        // A null callback makes the whole call a no-op.
        if (callback != null) {
            callback.onCallBack(data);
        }
    }
}
