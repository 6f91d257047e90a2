/*
 * Receives the page states that BridgeWebViewClient forwards after its own bridge handling.
 */
package com.gs.webcontainer.jsbridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Told of a BridgeWebView page's states by its BridgeWebViewClient.
 */
public interface ClientCallback {

    /**
     * Told of each navigation except the bridge URL; being void, it cannot stop the load.
     */
    void shouldOverrideUrlLoading(WebView webView, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

    /** The callback decides the handler: proceed or cancel. */
    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
}
