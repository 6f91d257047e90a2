/*
 * Lets ordinary web URLs load in a bridge WebView, and sends other URL schemes to the app's
 * Redirect navigation only when the scheme is on a whitelist. The constructor registers this
 * object as the view's chrome callback and loads the whitelist from feature flags. Downloads are
 * handed to Redirect when the download flag is on, and a failed redirect shows a toast.
 */
package com.gs.webcontainer.jsbridge;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.base.commonlib.toast.ToastUtils;
import com.base.featureflag.FeatureFlagsAPI;
import com.base.redirect.Redirect;
import com.base.redirect.RedirectCallback;
import com.base.redirect.RedirectModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 跳转拦截
 */

public class UriIntercept extends WebChromeClientCallback implements DownloadListener {

    private static final List<String> defaultWhiteRedirectList = new ArrayList<String>();

    public List<String> whiteRedirectList;

    private final BridgeWebView webView;

    public UriIntercept(BridgeWebView webView) {
        this.webView = webView;
        this.webView.setWebChromeClientCallback(this);

        // The "webview_redirect_open" flag defaults to "true". When it is off, the list is empty,
        // so no custom scheme is ever redirected.
        if (!redirectWhiteListOpen()) {
            whiteRedirectList = new ArrayList<>();
        } else {
            if (whiteRedirectList == null) {
                whiteRedirectList = redirectWhiteListFromFlagKey();
            }
            if (whiteRedirectList == null) {
                // Falls back to the shared static list when the flag gives no entries.
                whiteRedirectList = defaultWhiteRedirectList;
            }
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (!scheme.startsWith("http") && !scheme.startsWith("https")) {
                if (whiteRedirectList != null && whiteRedirectList.contains(scheme)) {
                    Redirect.getInstance().build(1, url).navigation(webView.getContext(), new RedirectCallback() {
                        @Override
                        public void redirectFailure(String errCode, String errMsg) {
                        }

                        @Override
                        public void onSuccess(boolean forward, RedirectModel model) {
                        }
                    });
                }
                return true;
            } else {
                if (supportDownload()) {
                    // The listener is set only when an http(s) navigation passes through here, and
                    // only if "webview_support_download" (default "false") is "true".
                    view.setDownloadListener(this);
                }
                return false;
            }
        } catch (Throwable e) {
        }

        return false;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Redirect.getInstance().build(2, url).navigation(webView.getContext(), new RedirectCallback() {
            @Override
            public void redirectFailure(String errCode, String errMsg) {
                ToastUtils.showToast("请前往下载APP");
            }

            @Override
            public void onSuccess(boolean forward, RedirectModel model) {

            }
        });
    }

    private boolean supportDownload() {
        return "true".equals(FeatureFlagsAPI.getInstance().getFeatureFlagByKey("webview_support_download", "false"));
    }

    private boolean redirectWhiteListOpen() {
        return "true".equals(FeatureFlagsAPI.getInstance().getFeatureFlagByKey("webview_redirect_open", "true"));
    }

    /**
     * Splits on commas with no trimming, so "a,b" gives ["a","b"], but "a, b" gives "a" and " b".
     * The second entry would never match a parsed scheme. Empty or missing flags and any exception
     * give null.
     */
    private List<String> redirectWhiteListFromFlagKey() {

        try {
            String whiteList = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("webview_redirect_white_list", null);
            if (TextUtils.isEmpty(whiteList)) {
                return null;
            }
            List<String> white_list = new ArrayList<>();
            String[] split = whiteList.split(",");
            for (int i = 0; i < split.length; i++) {
                white_list.add(split[i]);
            }
            return white_list;
        } catch (Throwable e) {
            return null;
        }
    }
}
