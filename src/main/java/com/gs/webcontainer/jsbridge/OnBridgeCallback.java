package com.gs.webcontainer.jsbridge;

/**
 * Receives a string: the page's reply to a native call, or a handler's data.
 */
public interface OnBridgeCallback {
    void onCallBack(String data);
}
