/*
 * Relays the page's data string to native code through GsLogicEventHelper and always answers
 * status 0; dispose has nothing to release.
 */
package com.gs.webcontainer.bridgehandler;

import android.content.Context;

import com.gs.android.base.events.GsLogicEventHelper;
import com.gsc.webcontainer.jsbridge.JSCallBackFunction;

/**
 * JS接口的 JS桥接业务类
 */
public class SendMessageToNativeHandler extends DisposeJSBridgeHandler {
    public static final String NAME = "sendMessageToNative";

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        // No check is made on data here, so null or empty text is forwarded too.
        GsLogicEventHelper.sendMessageToNative(data);
        function.onCallBack("{\"status\":\"0\",\"msg\":\"success\"}");
    }

    @Override
    public void dispose() {
    }
}
