package com.gsc.webcontainer.jsbridge;

import android.content.Context;

/**
 * A native function a page calls by name through the JS bridge. data is the page's argument (a
 * string as it is, anything else as JSON text); the reply goes back through function.
 */
public abstract class JSBridgeHandler {

    public abstract void handler(Context context, String data, JSCallBackFunction function);
}
