package com.gs.webcontainer.jsbridge;

import com.gsc.webcontainer.jsbridge.JSBridgeHandler;

import java.util.Map;

/**
 * A web view with a JS bridge: handlers of its own, looked up before the global ones of
 * JSBridge, and calls to the page's handlers.
 */
public interface IWebView {

    void addHandlerLocal(String handlerName, JSBridgeHandler bridgeHandler);

    Map<String, JSBridgeHandler> getLocalMessageHandlers();

    void evaluateJavascript(String script, Object callback);

    void callHandler(String handlerName, Object data, OnBridgeCallback callback);
}
