package com.gs.webcontainer.bridgehandler;

import com.gsc.webcontainer.jsbridge.JSBridgeHandler;

/**
 * A web view's own handler that holds something to let go when the view is destroyed.
 */
public abstract class DisposeJSBridgeHandler extends JSBridgeHandler {

    public abstract void dispose();
}
