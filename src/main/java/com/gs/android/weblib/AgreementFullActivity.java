/*
 * Shows a full-screen WebView for the URL given in the intent's "url" extra, which is first passed
 * through getUrlWithLangParams. It can lock the screen orientation using the device_orientation
 * query parameter. onCreate builds the view and the JS bridge, then loads the page, then reads the
 * orientation. That order matters because initPortraitOrLandScape reads the url field that
 * initData sets. When the page asks for SDK info, the bridge pushes URL-encoded JSON with user,
 * device and game fields back into the page.
 */
package com.gs.android.weblib;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gs.android.base.BaseWebActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.utils.ContextUtils;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.web.CustomerServiceJSBridge;
import com.gs.android.base.web.SimpleJsBridgeCallBack;
import com.gs.android.base.widget.CustomWebView;

import java.net.URL;

public class AgreementFullActivity extends BaseWebActivity {

    private CustomWebView mWebView;
    private FrameLayout llWebView;
    private TextView tvTitle;
    private String type;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_web_full"));
        // Any exception during setup is printed and swallowed, so the screen stays open with
        // whatever part was built before the failure.
        try {
            initView();
            initData();
            initPortraitOrLandScape();
        } catch (Exception error) {
            error.printStackTrace();
        }
    }


    private void initView() {
        llWebView = findViewById(ResourceUtil.getId(this, "gs_layout_id_web_view"));
        type = getIntent().getStringExtra("type");
        // The WebView is created in code and added to the layout's container; onDestroy detaches
        // and destroys it.
        mWebView = new CustomWebView(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        llWebView.addView(mWebView, layoutParams);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on, both for the page to call the bridge and for the javascript: URL
        // that delivers the SDK info.
        webSettings.setJavaScriptEnabled(true);

        String jsBridgeName = getString(ResourceUtil.getStringId(this, "gs_string_js_bridge_name"));

        CustomerServiceJSBridge jsBridge = new CustomerServiceJSBridge(this, new SimpleJsBridgeCallBack() {
            @Override
            public void onGetSDKInfo() {
                // With no logged-in user, userId and accessToken are left out, but the device and
                // game fields are still sent.
                User user = UserModel.getInstance().getUser();
                JsonObject obj = new JsonObject();
                if (user != null) {
                    obj.addProperty("userId", user.getUid());
                    obj.addProperty("accessToken", user.getAccessKey());
                }
                obj.addProperty("deviceId", GameModel.getUdid());
                obj.addProperty("gameId", GameModel.getAppId());
                obj.addProperty("channelId", GameModel.getChannelId());
                obj.addProperty("sdkVersion", "4.4.2");
                obj.addProperty("deviceBrand", GameModel.getBrand());
                obj.addProperty("deviceModel", GameModel.getModel());
                obj.addProperty("os", "Android");
                obj.addProperty("productId", GameModel.getCurrentPlatform().getFeatureFlagProductId());
                obj.addProperty("osVersion", String.valueOf(Build.VERSION.SDK_INT));
                obj.addProperty("adid", GameModel.getAdid());
                // Encoding lets the JSON's quotes and other characters sit inside the
                // single-quoted JS string literal; the page has to decode it.
                final String sdkInfo = Uri.encode(obj.toString());
                // Bridge callbacks arrive off the UI thread, while WebView calls must run on it.
                // The activity and view are checked first so nothing is loaded into a finished
                // screen.
                if ((ContextUtils.INSTANCE.checkActivity(AgreementFullActivity.this)) && mWebView != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a page on the site this screen was opened with gets the SDK info.
                            if (isOnSite(mWebView.getUrl(), url)) {
                                mWebView.loadUrl("javascript:onGetSDKInfo(" + "'" + sdkInfo + "'" + ")");
                            }
                        }
                    });
                }
            }
        });

        // The name the page uses to reach the bridge comes from a string resource rather than
        // code.
        mWebView.addJavascriptInterface(jsBridge, jsBridgeName);
        mWebView.setWebChromeClient(new WebChromeClient() {
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link inside this WebView instead of handing it to
                // another app.
                return false;
            }
        });
    }

    private void initData() {
        url = getIntent().getStringExtra("url");
        // With no url, nothing is loaded and the field stays empty, so initPortraitOrLandScape
        // returns early too.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = getUrlWithLangParams(url);
        mWebView.loadUrl(url);
    }

    public void initPortraitOrLandScape() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            URL requestUrl = new URL(url);
            String query = requestUrl.getQuery();
            String orientationConfig = "";
            // Example: the query "a=1&device_orientation=landscape" yields "landscape"; the first
            // match wins, and a pair holding a second "=" splits into three parts and is skipped.
            // A URL with no query makes getQuery return null, and the catch below absorbs the
            // resulting exception.
            String[] values = query.split("&");
            for (String s : values) {
                String[] datas = s.split("=");
                if (datas.length == 2 && datas[0].equals("device_orientation")) {
                    orientationConfig = datas[1];
                    break;
                }
            }
            LogUtils.d("orientation", "orientationConfig:" + orientationConfig);
            // Any other value, including an empty one, leaves the current orientation unchanged.
            if ("landscape".equals(orientationConfig)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if ("portrait".equals(orientationConfig)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    //webView  功能按钮
    public void webBack(View v) {
        if (mWebView != null) {
            // Going back happens only when the WebView has history, so pressing back on the first
            // page does nothing.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        }
    }

    public void webForward(View v) {
        if (mWebView != null) {
            if (mWebView.canGoForward()) {
                mWebView.goForward();
            }
        }
    }

    public void webRefresh(View v) {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    public void webClose(View v) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            ((ViewGroup) llWebView.getParent()).removeAllViews();
            mWebView.removeAllViews();
            mWebView.destroy();
            // Clearing the field makes the null checks in the web* handlers skip any call that
            // comes after destruction.
            mWebView = null;
        }
    }

}
