/*
 * Forwards the data string the page sends, unchanged, to the OnBridgeCallback given at
 * construction, without answering the page through function.
 */
package com.gs.webcontainer.bridgehandler;

import android.content.Context;

import com.gs.webcontainer.jsbridge.BridgeWebView;
import com.gs.webcontainer.jsbridge.OnBridgeCallback;
import com.gsc.webcontainer.jsbridge.JSBridgeHandler;
import com.gsc.webcontainer.jsbridge.JSCallBackFunction;

import java.util.WeakHashMap;

public class EventWhenCloseJSBridge extends JSBridgeHandler {
    public static final String NAME = "eventWhenClose";


    private final OnBridgeCallback callback;
    /**
     * Public and static, so every instance and caller shares one map; as a WeakHashMap, an entry
     * goes away once its BridgeWebView key is no longer strongly reachable.
     */
    public static WeakHashMap<BridgeWebView,String> closeParameters = new WeakHashMap<>();

    public EventWhenCloseJSBridge(OnBridgeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        if (callback != null) {
            callback.onCallBack(data);
        }
    }

}
