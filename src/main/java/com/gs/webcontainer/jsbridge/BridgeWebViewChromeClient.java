/*
 * Hands prompt-based bridge calls to BridgeTiny and passes window creation and closing to an
 * optional WebChromeClientCallback, using the default behaviour when none is set.
 */
package com.gs.webcontainer.jsbridge;

import android.os.Message;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The WebChromeClient of a BridgeWebView: takes the bridge calls that come as a prompt, and hands
 * new and closed windows to the WebChromeClientCallback.
 */
public class BridgeWebViewChromeClient extends WebChromeClient {

    private final BridgeTiny bridgeTiny;
    private WebChromeClientCallback webChromeClientCallback;

    public BridgeWebViewChromeClient(BridgeWebView bridgeWebView, BridgeTiny bridgeTiny) {
        this.bridgeTiny = bridgeTiny;
    }

    public void setWebChromeClientCallback(WebChromeClientCallback webChromeClientCallback) {
        this.webChromeClientCallback = webChromeClientCallback;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // A bridge call confirms the prompt with an empty string, so the page's prompt() returns
        // at once; any other prompt gets the default dialog handling.
        if (bridgeTiny.onJsPrompt(message)) {
            result.confirm("");
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Without a callback the default returns false, so no new window is made.
        if (webChromeClientCallback != null) {
            return webChromeClientCallback.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (webChromeClientCallback != null) {
            webChromeClientCallback.onCloseWindow(window);
        }
    }
}
