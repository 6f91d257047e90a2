package com.gsc.webcontainer.jsbridge;

/**
 * Sends a handler's reply to the page's callback; callable from any thread.
 */
public interface JSCallBackFunction {
    void onCallBack(String data);
}
