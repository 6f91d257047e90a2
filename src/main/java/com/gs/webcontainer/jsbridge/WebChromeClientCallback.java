package com.gs.webcontainer.jsbridge;

import android.webkit.WebChromeClient;

/**
 * Chrome events of a BridgeWebView (new and closed windows), handed on by
 * BridgeWebViewChromeClient.
 */
public class WebChromeClientCallback extends WebChromeClient {
}
