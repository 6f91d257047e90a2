package com.gs.webcontainer.jsbridge;

import com.gsc.webcontainer.jsbridge.JSBridgeHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The handlers every BridgeWebView offers its pages, by name. A call looks the name up when it
 * arrives, so a handler registered after the page loaded is found.
 */
public enum JSBridge {
    INSTANCE;

    private final boolean DEBUG = false;
    private final Map<String, JSBridgeHandler> messageHandlers = new ConcurrentHashMap<>();

    public boolean getDEBUG() {
        return DEBUG;
    }

    public void registerHandler(String handlerName, JSBridgeHandler handler) {
        if (handlerName != null && handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        if (handlerName != null) {
            messageHandlers.remove(handlerName);
        }
    }

    public void unregisterHandlerAll() {
        messageHandlers.clear();
    }

    public Map<String, JSBridgeHandler> getMessageHandlers() {
        return messageHandlers;
    }
}
