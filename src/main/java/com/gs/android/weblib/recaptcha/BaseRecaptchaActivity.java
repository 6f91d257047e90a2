/*
 * Hosts a verification web page in a WebView and reports its outcome to the callback held by
 * RecaptchaCallBackManager. onCreate inflates the layout named by the subclass, initView wires a
 * JavaScript bridge and a page-load spinner, and initData then loads the intent's "url" with
 * language and game parameters added. The page talks back through the bridge: success finishes the
 * screen and passes the code on, cancel goes through webClose and reports failure, and an info
 * request makes onRealGetSDKInfo push URL-encoded device and user JSON back into the page. Back
 * press and close both report onFail, and onDestroy clears the manager's callback and tears the
 * WebView down.
 */
package com.gs.android.weblib.recaptcha;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonObject;
import com.gs.android.base.BaseWebActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.recaptcha.RecaptchaCallBackManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.utils.ContextUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.web.CustomerServiceJSBridge;
import com.gs.android.base.web.SimpleJsBridgeCallBack;
import com.gs.android.base.widget.CustomWebView;
import com.gs.android.base.widget.WebLoadProgressDialog;

/**
 * Subclasses supply the layout resource name, resolved at runtime by ResourceUtil, and may
 * override initRootView, which runs before the WebView is looked up in that layout.
 */
public abstract class BaseRecaptchaActivity extends BaseWebActivity {
    private CustomWebView mWebView;
    private WebLoadProgressDialog mLoading;
    /**
     * Stays null until initData reads it from the manager, which is why every report checks it
     * first.
     */
    private RecaptchaResultCallBack callBack;

    protected abstract String getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView finds the WebView in this layout, and initData needs that
        // WebView to load the page.
        setContentView(ResourceUtil.getLayoutId(this, getLayoutId()));
        mLoading = new WebLoadProgressDialog(this, true);
        initView();
        initData();
    }

    public void initView() {
        initRootView();
        mWebView = findViewById(ResourceUtil.getId(this, "gs_layout_id_customWebView"));
        final String jsBridgeName = getString(ResourceUtil.getStringId(this, "gs_string_js_bridge_name"));
        CustomerServiceJSBridge jsBridge = new CustomerServiceJSBridge(this, new SimpleJsBridgeCallBack() {
            @Override
            public void recaptchaSuccess(String code) {
                // The screen is finished before the callback runs, so the code is delivered even
                // though the activity is already closing.
                BaseRecaptchaActivity.this.finish();
                if (callBack != null) {
                    callBack.onSuccess(code);
                }
            }

            @Override
            public void recaptchaCancel() {
                // A cancel from the page takes the same path as the close button, with no view
                // passed.
                BaseRecaptchaActivity.this.webClose(null);
            }

            @Override
            public void onGetSDKInfo() {
                BaseRecaptchaActivity.this.onRealGetSDKInfo();
            }
        });
        mWebView.addJavascriptInterface(jsBridge, jsBridgeName);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog is shown only on a live, non-finishing activity and only when not
                // already visible, so repeated page starts do not stack shows.
                if (ContextUtils.INSTANCE.checkActivity(BaseRecaptchaActivity.this) && !isFinishing() && mLoading != null && !mLoading.isShowing()) {
                    mLoading.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (ContextUtils.INSTANCE.checkActivity(BaseRecaptchaActivity.this) && !isFinishing() && mLoading != null && mLoading.isShowing()) {
                    mLoading.dismiss();
                }
            }
        });
    }

    /**
     * Bridge methods may arrive off the main thread, so the JSON is built here and the page call
     * is posted with runOnUiThread; userId is omitted when no user is logged in.
     */
    public void onRealGetSDKInfo() {
        User user = UserModel.getInstance().getUser();
        JsonObject jsonObject = new JsonObject();
        if (user != null) {
            jsonObject.addProperty("userId", user.getUid());
        }
        jsonObject.addProperty("deviceId", GameModel.getUdid());
        jsonObject.addProperty("gameId", GameModel.getAppId());
        jsonObject.addProperty("channelId", GameModel.getChannelId());
        jsonObject.addProperty("sdkVersion", "4.4.2");
        jsonObject.addProperty("deviceBrand", GameModel.getBrand());
        jsonObject.addProperty("deviceModel", GameModel.getModel());
        jsonObject.addProperty("os", "Android");
        jsonObject.addProperty("productId", GameModel.getCurrentPlatform().getFeatureFlagProductId());
        jsonObject.addProperty("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        jsonObject.addProperty("adid", GameModel.getAdid());
        // Encoding keeps quotes and other special characters in the JSON from breaking the
        // single-quoted JavaScript string literal below; the page must decode it.
        final String sdkInfo = Uri.encode(jsonObject.toString());
        // Skipped once onDestroy has nulled the WebView or the activity check fails.
        if (ContextUtils.INSTANCE.checkActivity(this) && mWebView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:onGetSDKInfo('" + sdkInfo + "')");
                }
            });
        }
    }

    protected void initRootView() {

    }

    @Override
    public void onBackPressed() {
        // Failure is reported after the base back handling, whatever that handling did.
        super.onBackPressed();
        if (callBack != null) {
            callBack.onFail();
        }
    }

    public void initData() {
        callBack = RecaptchaCallBackManager.getRecaptchaResultCallBack();
        String url = getIntent().getStringExtra("url");
        // With no url the WebView stays blank and no result is reported until the user closes or
        // backs out.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = getUrlWithLangParams(url);
        // Joined with "&", so the URL is expected to carry a query string already after the
        // language parameters are added.
        url += "&game_id=" + GameModel.getAppId();
        mWebView.loadUrl(url);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The old WebView is destroyed, the layout is inflated again and both init steps rerun, so
        // the page reloads from the start and the callback is read again.
        super.onConfigurationChanged(newConfig);
        mWebView.destroy();
        setContentView(ResourceUtil.getLayoutId(this, getLayoutId()));
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the manager's shared callback; the local callBack field still refers to it.
        RecaptchaCallBackManager.clearCallBack();
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            // Nulling lets webRefresh and onRealGetSDKInfo detect the destroyed view and do
            // nothing.
            mWebView = null;
        }
    }

    /**
     * The View parameter fits a layout onClick binding; the argument is ignored.
     */
    public void webRefresh(View v) {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    public void webClose(View v) {
        finish();
        if (callBack != null) {
            callBack.onFail();
        }
    }
}
