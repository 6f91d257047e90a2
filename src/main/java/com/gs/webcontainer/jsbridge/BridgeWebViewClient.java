/*
 * Sits between the WebView and two listeners: a WebViewClient set by the view's user, and a
 * ClientCallback. Each page-state event first updates BridgeTiny (pageStarted on start, injectJs
 * on finish), then goes to the user client, then to the callback. Navigation goes through the
 * bridge URL check, then UriIntercept, then the user client. Resource requests go to
 * ResourceInterceptUtils first.
 */
package com.gs.webcontainer.jsbridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gs.webcontainer.util.ResourceInterceptUtils;

/**
 * The WebViewClient of a BridgeWebView: puts the bridge script in each loaded page, lets
 * UriIntercept decide on other schemes, swaps the intercepted resources, and hands the page's
 * states on to the ClientCallback and to a WebViewClient set by the view's user.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView bridgeWebView;
    private final BridgeTiny bridgeTiny;
    private WebViewClient webViewClient;
    private ClientCallback clientCallback;

    public BridgeWebViewClient(BridgeWebView bridgeWebView, BridgeTiny bridgeTiny) {
        this.bridgeWebView = bridgeWebView;
        this.bridgeTiny = bridgeTiny;
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    public void setWebViewClientCallback(ClientCallback clientCallback) {
        this.clientCallback = clientCallback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The bridge URL injects the script and returns true, so the WebView never tries to load
        // it. Neither listener is told of it.
        if (url != null && url.startsWith(BridgeTiny.BRIDGE_LOADED)) {
            bridgeTiny.injectJs();
            return true;
        }
        if (clientCallback != null) {
            // The callback is only told of the URL; its answer does not decide whether the load is
            // overridden.
            clientCallback.shouldOverrideUrlLoading(view, url);
        }
        UriIntercept uriIntercept = bridgeWebView.getUriIntercept();
        if (uriIntercept != null && uriIntercept.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        // With no user client this returns false, and the WebView loads the URL itself.
        return webViewClient != null && webViewClient.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The reset comes before forwarding, so native callHandler calls made by the listeners
        // wait until the new page's script is in.
        bridgeTiny.pageStarted();
        if (webViewClient != null) {
            webViewClient.onPageStarted(view, url, favicon);
        }
        if (clientCallback != null) {
            clientCallback.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The script goes in before forwarding, so callHandler calls made by the listeners are
        // sent at once. The script's guard makes the repeat on each finish harmless.
        bridgeTiny.injectJs();
        if (webViewClient != null) {
            webViewClient.onPageFinished(view, url);
        }
        if (clientCallback != null) {
            clientCallback.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (webViewClient != null) {
            webViewClient.onReceivedError(view, request, error);
        }
        if (clientCallback != null) {
            clientCallback.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (webViewClient != null) {
            webViewClient.onReceivedHttpError(view, request, errorResponse);
        }
        if (clientCallback != null) {
            clientCallback.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Only one of the three handles the error, the callback first; the default WebViewClient
        // cancels the load.
        if (clientCallback != null) {
            clientCallback.onReceivedSslError(view, handler, error);
        } else if (webViewClient != null) {
            webViewClient.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // A non-null replacement from ResourceInterceptUtils, looked up by the full URL string,
        // wins. Otherwise the user client or the default serves the request; the default returns
        // null, so the WebView fetches it from the network.
        WebResourceResponse response = ResourceInterceptUtils.checkAndReplace(view.getContext(), request.getUrl().toString());
        if (response != null) {
            return response;
        }
        return webViewClient != null ? webViewClient.shouldInterceptRequest(view, request) : super.shouldInterceptRequest(view, request);
    }
}
