package com.gs.webcontainer.jsbridge;

import android.content.Context;

import com.gsc.webcontainer.jsbridge.JSCallBackFunction;

/**
 * A bridge function that calls a method by class and name.
 */
public interface JSBridgeReflectMethodHandler {
    void handlerReflectMethod(Context context, String method, String classPath, String[] params, JSCallBackFunction callBackFunction);
}
