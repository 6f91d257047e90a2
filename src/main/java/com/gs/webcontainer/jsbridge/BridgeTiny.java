/*
 * Carries calls both ways between one BridgeWebView's page and native handlers. The page reaches
 * handler() through the added interface object, or through a prompt that BridgeWebViewChromeClient
 * passes to onJsPrompt; both move to the main thread, and callNative's reply returns through
 * sendResponse. Native callHandler calls wait in queue while injected is false, so
 * BridgeWebViewClient must call pageStarted when a page starts and injectJs once it has loaded,
 * which flushes the queue. Replies to native calls come back through response(), matched by
 * callbackId against callbacks.
 */
package com.gs.webcontainer.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.gsc.webcontainer.jsbridge.JSBridgeHandler;
import com.gsc.webcontainer.jsbridge.JSCallBackFunction;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The JS bridge of one BridgeWebView. When a page has loaded it injects window.WebViewJavascriptBridge
 * (callHandler, registerHandler). A page's call reaches native through the interface object
 * {@link #INTERFACE_NAME} (or, without it, a prompt carrying {"handlerName","data","callbackId"});
 * the handler is looked up then, in the view's own handlers first, then in JSBridge's. The reply
 * goes back as {"responseId","responseData"}. Native calls to the page's handlers wait in a queue
 * until the script is in the page.
 */
public class BridgeTiny {
    private static final String TAG = "BridgeTiny";
    /**
     * The script checks for this global before falling back to prompt, and needs it to send
     * page-side replies, which have no prompt fallback.
     */
    static final String INTERFACE_NAME = "GsJSBridgeNative";
    /**
     * BridgeWebViewClient treats a navigation to a URL starting with this as a request to inject
     * the script, not as a page load.
     */
    static final String BRIDGE_LOADED = "https://__bridge_loaded__";

    /**
     * The early return keeps a second injection, on each page finish or bridge-loaded URL, from
     * replacing the registered handlers and pending callbacks. text() turns undefined or null into
     * '' and non-strings into JSON, so native always gets a string. callHandler(name, fn) treats
     * the function as the callback and sends null data.
     */
    private static final String SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._handleMessageFromNative){return;}"
            + "var handlers={},callbacks={},uid=0;"
            + "function post(name,data,id){"
            + "if(window." + INTERFACE_NAME + "){" + INTERFACE_NAME + ".handler(name,data,id);}"
            + "else{prompt(JSON.stringify({handlerName:name,data:data,callbackId:id}));}}"
            + "function text(d){return d===undefined||d===null?'':(typeof d==='string'?d:JSON.stringify(d));}"
            + "function callHandler(name,data,cb){"
            + "if(typeof data==='function'){cb=data;data=null;}"
            + "var id='';if(cb){id='cb_'+(++uid)+'_'+new Date().getTime();callbacks[id]=cb;}"
            + "post(name,text(data),id);}"
            + "function registerHandler(name,fn){handlers[name]=fn;}"
            + "function _handleMessageFromNative(m){"
            + "if(typeof m==='string'){m=JSON.parse(m);}"
            + "if(m.responseId){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
            + "var h=handlers[m.handlerName];if(!h){return;}"
            + "h(m.data,function(d){if(m.callbackId&&window." + INTERFACE_NAME + "){" + INTERFACE_NAME + ".response(text(d),m.callbackId);}});}"
            + "window.WebViewJavascriptBridge={init:function(){},callHandler:callHandler,registerHandler:registerHandler,"
            + "_handleMessageFromNative:_handleMessageFromNative};"
            + "var waiting=window.WVJBCallbacks;delete window.WVJBCallbacks;"
            + "if(waiting){for(var i=0;i<waiting.length;i++){waiting[i](window.WebViewJavascriptBridge);}}"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    private final BridgeWebView webView;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Native callbacks waiting for the page's reply, keyed by the callbackId sent with
     * callHandler; each entry is removed when its reply arrives.
     */
    private final Map<String, OnBridgeCallback> callbacks = new HashMap<>();
    /**
     * Message JSON from callHandler calls made while the script is not in the page; injectJs sends
     * them in order.
     */
    private final List<String> queue = new ArrayList<>();
    private boolean injected;
    /**
     * Counter for callback IDs: the first call gets JAVA_CB_1_ followed by the current
     * milliseconds.
     */
    private long uid;

    public BridgeTiny(BridgeWebView webView) {
        this.webView = webView;
        // The page can call the methods of this object that are marked @JavascriptInterface
        // through the global GsJSBridgeNative.
        webView.addJavascriptInterface(this, INTERFACE_NAME);
    }

    /** A new page: its script is not there yet. */
    void pageStarted() {
        // Calls made after this wait in queue instead of running on a page that lacks the bridge.
        injected = false;
    }

    /** Puts the script in the page and sends the calls that waited for it. */
    void injectJs() {
        webView.evaluateJavascript(SCRIPT, null);
        injected = true;
        // Queued messages go out in the order they were made. The list is cleared only after the
        // loop, since dispatchMessage does not touch it.
        for (String message : queue) {
            dispatchMessage(message);
        }
        queue.clear();
    }

    /** A page's call to a native handler. */
    @JavascriptInterface
    public void handler(final String handlerName, final String data, final String callbackId) {
        // Interface methods run on a WebView background thread, so the handler is run on the main
        // thread, where WebView calls such as evaluateJavascript belong.
        main.post(new Runnable() {
            @Override
            public void run() {
                callNative(handlerName, data, callbackId);
            }
        });
    }

    /** The page's reply to a native call. */
    @JavascriptInterface
    public void response(final String data, final String responseId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Removing the entry makes a repeated reply with the same ID do nothing, and an
                // unknown ID is ignored.
                OnBridgeCallback callback = callbacks.remove(responseId);
                if (callback != null) {
                    callback.onCallBack(data);
                }
            }
        });
    }

    /** The prompt way in: true when the message was a bridge call. */
    boolean onJsPrompt(String message) {
        try {
            JSONObject call = new JSONObject(message);
            // Prompts that are not JSON or lack handlerName return false, so the page's ordinary
            // prompts still get default handling. A missing data or callbackId becomes an empty
            // string.
            if (!call.has("handlerName")) {
                return false;
            }
            handler(call.optString("handlerName"), call.optString("data"), call.optString("callbackId"));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void callNative(String handlerName, String data, final String callbackId) {
        JSBridgeHandler handler = webView.getLocalMessageHandlers().get(handlerName);
        // JSBridge keeps its handlers in a ConcurrentHashMap, which throws on a null key, so a
        // null name skips that lookup.
        if (handler == null && handlerName != null) {
            handler = JSBridge.INSTANCE.getMessageHandlers().get(handlerName);
        }
        if (handler == null) {
            // With no handler the page's callback is never called and stays in the script's
            // callbacks.
            Log.w(TAG, "no handler " + handlerName);
            return;
        }
        handler.handler(webView.getContext(), data, new JSCallBackFunction() {
            @Override
            public void onCallBack(String reply) {
                sendResponse(reply, callbackId);
            }
        });
    }

    private void sendResponse(final String data, String callbackId) {
        // An empty ID means the page passed no callback (the script sends '' then), so the reply
        // is dropped.
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        final Map<String, String> message = new HashMap<>();
        message.put("responseId", callbackId);
        message.put("responseData", data);
        // JSCallBackFunction may be called from any thread, so the evaluateJavascript call is
        // posted to the main thread.
        main.post(new Runnable() {
            @Override
            public void run() {
                dispatchMessage(new JSONObject(message).toString());
            }
        });
    }

    public void callHandler(String handlerName, Object data, OnBridgeCallback callback) {
        Map<String, String> message = new HashMap<>();
        message.put("handlerName", handlerName);
        // Non-null data is sent as its String.valueOf text, so the page's handler receives a
        // string.
        message.put("data", data == null ? null : String.valueOf(data));
        if (callback != null) {
            String callbackId = "JAVA_CB_" + (++uid) + "_" + System.currentTimeMillis();
            callbacks.put(callbackId, callback);
            message.put("callbackId", callbackId);
        }
        String text = new JSONObject(message).toString();
        if (injected) {
            dispatchMessage(text);
        } else {
            queue.add(text);
        }
    }

    private void dispatchMessage(String json) {
        // The JSON goes into the script as an object literal argument. The script also accepts a
        // string and parses it.
        webView.evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + json + ");", null);
    }

    public void freeMemory() {
        // Pending native callbacks are dropped without being called, and queued calls are never
        // sent.
        callbacks.clear();
        queue.clear();
    }
}
