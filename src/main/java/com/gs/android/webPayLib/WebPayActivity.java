/*
 * Runs a web cashier in a WebView: initData checks the launch bundle, builds the order parameters
 * as URL-encoded JSON and loads the official pay URL, and the page then pulls those parameters
 * through the JS bridge via onGetParams. The page reports the created order through
 * onAddOrderSuccess, which sets callbackUrl, payMode and payType; these later decide how openApp
 * turns non-web links into intents for outside payment apps. Pay results come back through
 * onPayResponse and end in onSuccess or onFailure, which report to CollectionApi and
 * GSCallbackHelper using the shared mOutTradNo and mProductId. After a KakaoPay jump, onStart
 * reloads the stored callbackUrl once.
 */
package com.gs.android.webPayLib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.google.gson.JsonObject;
import com.gs.android.base.BaseWebActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.pay.CommonPayData;
import com.gs.android.base.platform.PlatformConstant;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.Base64;
import com.gs.android.base.utils.ContextUtils;
import com.gs.android.base.utils.GameExtraInfo;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.widget.WebLoadProgressDialog;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.web.CustomerServiceJSBridge;
import com.gs.android.base.web.JsBridgeCallBack;
import com.gs.android.base.widget.CustomWebView;

import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WebPayActivity extends BaseWebActivity implements JsBridgeCallBack {

    private String TAG = getClass().getSimpleName();
    private CustomWebView mWebView;

    /**
     * Order number read from the payInfo bundle in initData; reports sent before that point carry
     * null here and in mProductId.
     */
    private String mOutTradNo;
    private WebLoadProgressDialog mLoading;
    /**
     * Set by the page through onShowCloseButton; when false, the back key does nothing at all,
     * neither the dialog nor the default back action.
     */
    private boolean canShowCancelDialog = true;
    /**
     * URL-encoded JSON built at the end of initData; stays empty if initData returns early, so
     * onGetParams would then hand the page an empty string.
     */
    private String mPayParams = "";
    private String mProductId;
    private boolean isJumpToKakao = false;

    /**
     * Order details set by onAddOrderSuccess; while they hold their defaults (empty, -1), none of
     * the special routes in openApp match.
     */
    private String callbackUrl = "";
    private int  payMode = -1 ;
    private  String payType = "";
    String packageName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_web_pay_main"));
        // Any Throwable is only printed; if initView fails, initData is skipped and the activity
        // stays open with no page loaded.
        try {
            initView();
            initData();
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }


    public void initView() {

        mWebView = findViewById(ResourceUtil.getId(this, "gs_layout_id_web_view"));
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on for the cashier page and for the bridge registered below to be
        // callable.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);

        String jsBridgeName = getString(ResourceUtil.getStringId(this, "gs_string_js_bridge_name"));
        // The bridge gets this activity as its JsBridgeCallBack, so page calls land in
        // onGetParams, onAddOrderSuccess, onPayResponse and onShowCloseButton here.
        CustomerServiceJSBridge customerServiceJSBridge = new CustomerServiceJSBridge(this, this);
        mWebView.addJavascriptInterface(customerServiceJSBridge, jsBridgeName);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // The loading dialog is shown only when ContextUtils accepts the activity and the
                // dialog exists; it is created at the end of initView, before initData starts any
                // load.
                WebPayActivity.this.runOnUiThread(() -> {
                    if (ContextUtils.INSTANCE.checkActivity(WebPayActivity.this) && mLoading != null) {
                        if (!mLoading.isShowing()) {
                            mLoading.show();
                        }
                    }
                });
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebPayActivity.this.runOnUiThread(() -> {
                    if (ContextUtils.INSTANCE.checkActivity(WebPayActivity.this) && mLoading != null) {
                        if (mLoading.isShowing()) {
                            mLoading.dismiss();
                        }
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On API 24+ every navigation goes through openApp; true stops the WebView from
                // loading the URL, false lets it load normally, which is what ordinary http pages
                // get.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    return openApp(request.getUrl().toString());
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return openApp(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                try {
                    if (view != null) {
                        // Load errors are reported with the current page URL (or empty) and the
                        // error code; any failure while reporting is swallowed so the default
                        // handling still runs.
                        webPayTrack.trackData("onReceivedError", view.getUrl() != null ? view.getUrl() : "", errorCode, description);
                    }
                } catch (Throwable e) {
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            //handle error
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    try {
                        if (view != null && errorResponse != null) {
                            webPayTrack.trackData("onReceivedHttpError", view.getUrl() != null ? view.getUrl() : "", errorResponse.getStatusCode(), "");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                // The default WebViewClient handling cancels the load; the error is then only
                // reported with its primary error code.
                super.onReceivedSslError(view, handler, error);

                try {
                    if (view != null && error != null) {
                        webPayTrack.trackData("onReceivedSslError", view.getUrl() != null ? view.getUrl() : "", error.getPrimaryError(), "");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        });
        mLoading = new WebLoadProgressDialog(this, true);
    }

    /**
     * True when at least one activity resolves the intent with MATCH_DEFAULT_ONLY; used by openApp
     * to choose between starting the app and showing the not-installed tip.
     */
    private boolean isInstall(Intent intent){
        List<ResolveInfo> infos =  getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (infos.size() > 0){
          return true;
        }
        return  false;
    }

    /** A page's link as an intent that only a browser may start: browsable, with no named component or selector. */
    private static Intent browsable(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        return intent;
    }

    /**
     * Parses the URI as an intent URI, restricts it with browsable and starts it from this
     * activity; the context argument is only null-checked. Only URISyntaxException is caught here,
     * so an ActivityNotFoundException from startActivity propagates to the caller.
     */
    public  boolean  startScheme(Context context, String uri) {
        if (context == null) {
            return false;
        }
        try {
            Intent scheme = browsable(Intent.parseUri(uri, Intent.URI_INTENT_SCHEME));

            startActivity(scheme);

            LogUtils.d(String.format("startScheme load URI :%s ", uri));

            return true;
        } catch (URISyntaxException ex) {
            LogUtils.e("Exception in Load URI : " + uri);
            OperationsTrackDataApi.apiEvent("pay","native_open_third_result",OperationsTrackDataApi.createStringHashMap("result","0","out_trade_no",TextUtils.isEmpty(mOutTradNo)?"":mOutTradNo,"message", "Exception in Load URI : " + uri));
            return false;
        }
    }

    private void handleIntent(String url)
    {
        Intent intent = null;
        try
        {
            if (url.startsWith("intent://"))
            {
                intent = browsable(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
                packageName = intent.getPackage();
            }else
            {
                intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
            }
           startActivity(intent);
        } catch (Exception e)
        {
            handleCatch(e);
        }
    }

    private void handleCatch(Exception e)
    {
        // getPackage can return null; TextUtils.isEmpty treats that as empty, so the error message
        // is shown as a toast instead.
        if (!TextUtils.isEmpty(packageName))
        {
            //跳转到google商店下载对应包名的应用
            toGooglePlay(packageName);
        }else
        {
            ToastUtils.showToast(e.getMessage());
        }
    }

    /**
     * Tries the market: scheme first and falls back to the web store page when no app handles it;
     * an exception from the fallback is not caught here and leaves through openApp's outer catch.
     */
    private void toGooglePlay(String packageName)
    {
        try
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        }catch (ActivityNotFoundException anfe)
        {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Decides whether the WebView should load a URL itself (false) or whether it was handled here
     * (true). Non-web schemes are sent to apps by payType/payMode, then by a generic installed-app
     * check; the wechat H5 pseudo-URLs are unwrapped and reloaded; everything else returns false.
     */
    private boolean openApp(String url) {
        if (TextUtils.isEmpty(url)) {
            CollectionApi.pay(mProductId, mOutTradNo, "", "", 12006, "url_is_empty", 12006, "url_is_empty");
            return false;
        }
        try {
            if (!(url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp"))) {
                //打开第三方app
                if((payType.equals("IDEAL") || (payMode == 118 && payType.equals("PAYME")))) {
                    try {
                        if(payType.equals("IDEAL")) {
                            if(mWebView!=null) {
                                mWebView.onPause();
                                mWebView.stopLoading();
                            }
                        }

                        Intent intent = browsable(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
                        // setFlags replaces any flags that the intent URI carried with just
                        // NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        OperationsTrackDataApi.apiEvent("pay", "native_open_third_result", OperationsTrackDataApi.createStringHashMap("out_trade_no", TextUtils.isEmpty(mOutTradNo) ? "" : mOutTradNo,"result", "1"));
                        CollectionApi.pay(mProductId, mOutTradNo, "", "", 12012, "open_target_app", 12012, "open_target_app");

                    } catch (Exception e) {
                        String tips = getString(ResourceUtil.getStringId(this, "gs_string_target_app_not_install_tips"));
                        ToastUtils.showToast(tips);
                        CollectionApi.pay(mProductId, mOutTradNo, "", "", 12013, "target_scheme_is_not_install", 12013, "target_scheme_is_not_install");
                        OperationsTrackDataApi.apiEvent("pay","native_open_third_result", OperationsTrackDataApi.createStringHashMap("result", "0","out_trade_no", TextUtils.isEmpty(mOutTradNo)?"":mOutTradNo,"message",tips));

                    }
                    return true;
                }else {
                    // payMode 20 uses handleIntent, whose failure path leads to the store; other
                    // modes fall through to the generic check below.
                    if (payMode == 20) {
                        handleIntent(url);
                        return true;
                    }

                }
                Uri uri = Uri.parse(url); //启动支付
                String host = uri.getHost();
                String scheme = uri.getScheme();

                // For example "foo:bar" has a scheme but no host, so it is reported as 12007 and
                // false lets the WebView handle it.
                if (TextUtils.isEmpty(host) || TextUtils.isEmpty(scheme)) {
                    CollectionApi.pay(mProductId, mOutTradNo, "", "", 12007, "host_scheme_is_empty", 12007, "host_scheme_is_empty");
                    OperationsTrackDataApi.apiEvent("pay","native_open_third_result",OperationsTrackDataApi.createStringHashMap("result","0","out_trade_no",TextUtils.isEmpty(mOutTradNo)?"":mOutTradNo,"message","host_scheme_is_empty"));
                    return false;
                }

                    // The URL is parsed here only for the install check; startScheme parses it
                    // again to start it.
                    Intent intent = browsable(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
                    if (isInstall(intent)) {
                        // The flag must be set before the app starts, so that the onStart run on
                        // return sees it and loads callbackUrl.
                        if (scheme.equals("kakaotalk") && host.equals("kakaopay")) {
                            isJumpToKakao = true;
                        }
                        // If starting fails here, the exception skips the two success reports
                        // below and openApp returns false from its outer catch.
                        startScheme(this, url);
                        OperationsTrackDataApi.apiEvent("pay", "native_open_third_result", OperationsTrackDataApi.createStringHashMap("out_trade_no", TextUtils.isEmpty(mOutTradNo) ? "" : mOutTradNo,"result", "1"));
                        CollectionApi.pay(mProductId, mOutTradNo, "", "", 12009, "open_target_app", 12009, "open_target_app");
                    } else {
                        String tips = getString(ResourceUtil.getStringId(this, "gs_string_target_app_not_install_tips"));
                        ToastUtils.showToast(tips);
                        CollectionApi.pay(mProductId, mOutTradNo, "", "", 12008, "target_scheme_is_not_install", 12008,"target_scheme_is_not_install");
                        OperationsTrackDataApi.apiEvent("pay","native_open_third_result",OperationsTrackDataApi.createStringHashMap("out_trade_no",TextUtils.isEmpty(mOutTradNo)?"":mOutTradNo,"result","0","message",tips));
                    }
                    // True even when the app is missing, so the WebView does not attempt to load
                    // the scheme after the tip.
                    return true;
            }

            if (url.startsWith("http://quickpay_wechath5/") || url.startsWith("http://quickpay_wechatH5/")) {
                //h5微信支付
                String params = "";
                if (url.startsWith("http://quickpay_wechatH5/")) {
                    params = url.replace("http://quickpay_wechatH5/", "");
                } else if (url.startsWith("http://quickpay_wechath5/")) {
                    params = url.replace("http://quickpay_wechath5/", "");
                }
                // Without mweb_url the payment is reported as failed with 12010, and true still
                // keeps the pseudo URL out of the WebView.
                if (!params.contains("mweb_url")) {
                    onFailure(12010, "params is not a valid");
                    return true;
                }


                try {
                    // replace removes every occurrence of "mweb_url=", not only the leading one,
                    // before decoding as UTF-8.
                    String mweb_url_str = params.replace("mweb_url=", "");
                    String mweb_url = URLDecoder.decode(mweb_url_str, "UTF-8");

                    String systemVersion = android.os.Build.VERSION.RELEASE;
                    String refer = getString(ResourceUtil.getStringId(this, "gs_string_wechat_pay_host"));
                    if (!TextUtils.isEmpty(systemVersion) && systemVersion.startsWith("4.4")) {
                        // Android 4.4: redirect via a page loaded with the referer as base URL
                        mWebView.loadDataWithBaseURL(refer, "<script>window.location.href=\"" + mweb_url + "\";</script>", "text/html", "utf-8", null);
                    } else {
                        Map<String, String> header = new HashMap<>();
                        header.put("Referer", refer);
                        mWebView.loadUrl(mweb_url, header);
                    }
                } catch (Exception e) {
                    onFailure(12011, e.getMessage());
                }
                return true;
            }

        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Runs on each return to the foreground, but only reloads callbackUrl right after a KakaoPay
     * jump with a non-empty callback; clearing the flag afterwards keeps later onStart calls from
     * reloading it.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (isJumpToKakao && mWebView != null && !TextUtils.isEmpty(callbackUrl)) {

            if(mLoading!=null&&!mLoading.isShowing()){
                mLoading.show();
            }
            mWebView.loadUrl(callbackUrl);
            LogUtils.d(TAG, "callbackUrl: " + callbackUrl);
        }
        isJumpToKakao = false;
    }

    /**
     * Checks the launch in order: a null intent (12001), an intent carrying a data URI (12002), a
     * missing payInfo bundle (12003), missing payData, then missing currency or pay area or a
     * non-positive amount. Each failure finishes the activity; otherwise the JSON parameters are
     * built, the cashier URL is loaded and the start is reported.
     */
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            if (GameModel.getApplicationContext() != null) {
                onFailure(12, "intent params error");
                CollectionApi.pay(mProductId, mOutTradNo, "", "", 12001, "intent_params_error", 12001,"intent_params_error");
            }

            finish();
            return;
        }

        // A launch that carries a data URI is rejected here; data URIs are only read in
        // onNewIntent.
        if (intent.getData() != null) {
            LogUtils.d(TAG, "from scheme");
            if (GameModel.getApplicationContext() != null) {
                CollectionApi.pay(mProductId, mOutTradNo, "", "", 12002, "error_from_scheme", 12002, "error_from_scheme");
            }
            finish();
            return;
        }
        LogUtils.d(TAG, "from normal");
        final String url = PayConst.getOfficialPayUrl(this);
        final Bundle payInfo = getIntent().getBundleExtra("payInfo");
        if (payInfo == null) {
            if (GameModel.getApplicationContext() != null ) {
                onFailure(12, "bundle params error");
                CollectionApi.pay(mProductId, mOutTradNo, "", "", 12003, "bundle_params_error", 12003,"bundle_params_error");
            }
            finish();
            return;
        }

        User currentUser = UserModel.getInstance().getUser();
        JsonObject jsonObject = new JsonObject();
        // User fields are added only when someone is logged in; otherwise the JSON has no mid,
        // uid, username or access_key.
        if (currentUser != null) {
            jsonObject.addProperty("mid", currentUser.getMid());
            jsonObject.addProperty("uid", currentUser.getUid());
            jsonObject.addProperty("username", Uri.encode(currentUser.getuName()));
            jsonObject.addProperty("access_key", currentUser.getAccessKey());
        }

        mOutTradNo = payInfo.getString("out_trade_no");
        mProductId = payInfo.getString("product_id");
        CommonPayData commonPayData = (CommonPayData) payInfo.getSerializable("payData");
        if (commonPayData == null) {
            onFailure(12, "pay data is null");
            finish();
            return;
        }

        // currency and payArea are static fields of WebPayServiceImpl and must be set before this
        // activity starts; a pay amount of 0 is rejected as well.
        if (TextUtils.isEmpty(WebPayServiceImpl.currency)
                || TextUtils.isEmpty(WebPayServiceImpl.payArea)
                || commonPayData.getPayAmount() <= 0f) {

            onFailure(12, "currency or payArea error");
            CollectionApi.pay(mProductId, mOutTradNo, "", "", 12003, "currency_payArea_params_error", 12003, "payCount=" + commonPayData.getPayAmount() + WebPayServiceImpl.currency);
            finish();
            return;
        }

        // Text fields are URL-encoded here and the whole JSON is encoded again at the end, so a
        // role name "A B" becomes "A%20B" in the JSON and "A%2520B" in mPayParams.
        jsonObject.addProperty("rolename", Uri.encode(payInfo.getString("role_name")));
        jsonObject.addProperty("extension_info", payInfo.getString("extension_info"));
        jsonObject.addProperty("out_trade_no", mOutTradNo);
        jsonObject.addProperty("role_id", payInfo.getString("role_id"));
        jsonObject.addProperty("product_id", mProductId);
        jsonObject.addProperty("cp_server_id", payInfo.getString("cp_server_id"));
        jsonObject.addProperty("cp_server_name", payInfo.getString("cp_server_name"));
        jsonObject.addProperty("notify_url", payInfo.getString("notify_url"));

        jsonObject.addProperty("merchant_id", GameModel.getMerchantId());
        jsonObject.addProperty("server_id", GameModel.getServerId());
        jsonObject.addProperty("sdk_ver", PlatformConstant.getSdkVersion());
        jsonObject.addProperty("lang", GameModel.getLang());
        jsonObject.addProperty("channel_id", GameModel.getChannelId());
        jsonObject.addProperty("game_id", GameModel.getAppId());
        // Epoch time in milliseconds at the moment the parameters are built.
        jsonObject.addProperty("timestamp", System.currentTimeMillis());
        jsonObject.addProperty("app_ver", GameModel.getAppVer());
        jsonObject.addProperty("app_key", GameModel.getAppKey());
        jsonObject.addProperty("app_name", GameModel.getAppName());
        jsonObject.addProperty("product_name", Uri.encode(commonPayData.getProductName()));
        jsonObject.addProperty("pay_amount", commonPayData.getPayAmount());
        jsonObject.addProperty("pay_currency", WebPayServiceImpl.currency);
        jsonObject.addProperty("pay_area", WebPayServiceImpl.payArea);
        jsonObject.addProperty("time_zone", GameModel.getTimeZone());
        jsonObject.addProperty("is_emu", GameExtraInfo.isEmu());

        try {
            if (!TextUtils.isEmpty(GameModel.getAdExt())) {
                // The ad extension is sent as Base64 of its bytes in the platform default charset;
                // any failure just leaves ad_ext out.
                String baseEncode = Base64.encode(GameModel.getAdExt().getBytes());
                jsonObject.addProperty("ad_ext", baseEncode);
            }
        } catch (Exception e) {
        }
        jsonObject.addProperty("udid", GameModel.getUdid());
        // A negative value leaves the field out, so -1 from CommonPayData means not given.
        if (commonPayData.getGameMoney() >= 0)
            jsonObject.addProperty("game_money", commonPayData.getGameMoney());

        if (commonPayData.getMoney() >= 0)
            jsonObject.addProperty("money", commonPayData.getMoney());

        if (!TextUtils.isEmpty(commonPayData.getOrderSign())) {
            jsonObject.addProperty("order_sign", commonPayData.getOrderSign());
        }
        if (!TextUtils.isEmpty(GameModel.getJalnoVelVersion())) {
            jsonObject.addProperty("one-sdk-ver", GameModel.getJalnoVelVersion());
        }
        // Uri.encode leaves apostrophes, which would end the script's string literal in onGetParams.
        mPayParams = Uri.encode(jsonObject.toString()).replace("'", "%27");
        LogUtils.d(TAG, "url is  " + url);
        // The cashier page is expected to call onGetParams through the bridge once it is ready,
        // which is when mPayParams reaches it.
        mWebView.loadUrl(url);
        String payData = Uri.encode(commonPayData.toString());
        CollectionApi.pay(mProductId, mOutTradNo, "", "", 12000, "open_cashier", 12000, payData);
        OperationsTrackDataApi.apiEvent("pay", "start_load", OperationsTrackDataApi.createStringHashMap("out_trade_no", TextUtils.isEmpty(mOutTradNo) ? "" : mOutTradNo));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String paycallbackdata = uri.getQueryParameter("paycallbackdata");
                if (paycallbackdata != null) {
                    LogUtils.d(TAG, "call back url is " + paycallbackdata);
                    String callbackScheme = Uri.parse(paycallbackdata).getScheme();
                    if ("http".equalsIgnoreCase(callbackScheme) || "https".equalsIgnoreCase(callbackScheme)) {
                        mWebView.loadUrl(paycallbackdata);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only aborting in the confirm dialog reports a user cancel (status 1) and then runs the
        // default back action, which closes the activity.
        if (canShowCancelDialog) {
            ConfirmCancelPaymentDialog.Companion.create(this).setAbortListener(view -> {
                onFailure(1, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_user_pay_cancel")));
                super.onBackPressed();
                return null;
            }).show();
        }
    }

    /**
     * Status 0 reports success and leaves the activity open; any other status finishes it. Status
     * -15 opens the tourist second login with the same payInfo bundle and reports no failure,
     * while every other status is reported through onFailure.
     */
    @Override
    public void onPayResponse(int status, String result) {
        LogUtils.d(TAG, "code: " + status + " msg: " + result);
        boolean isSuccess = status == 0;
        if (isSuccess) {
            onSuccess(result);
        } else {
            if (status == -15) {
                Router.getInstance().build("/touristLogin/TouristSecondLoginActivity")
                        .withBoolean("from_pay", true)
                        .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                        .navigation();
            } else {
                onFailure(status, result);
            }
            finish();
        }
    }

    @Override
    public void onGetParams() {
        // Bridge calls can arrive off the main thread and the WebView may only be used on it,
        // hence the post to the UI thread.
        runOnUiThread(() -> {
            // Only a page on the cashier's own site gets the pay params.
            if (ContextUtils.INSTANCE.checkActivity(WebPayActivity.this) && mWebView != null
                    && isOnSite(mWebView.getUrl(), PayConst.getOfficialPayUrl(this))) {
                // The parameters are placed inside a single-quoted JavaScript string, which is why
                // initData escapes apostrophes.
                mWebView.loadUrl("javascript:onGetParams('" + mPayParams + "')");
            }
        });
    }

    @Override
    public void onAddOrderSuccess(String params) {

       try {
           JSONObject jsonObject = new JSONObject(params);
           JSONObject orderData = jsonObject.optJSONObject("orderData");

           String callbackValue = orderData.optString("callbackUrl", "");
           if(!TextUtils.isEmpty(callbackValue)){
               callbackUrl  = Uri.decode(callbackValue);
           }else {
               callbackUrl = "";
           }

           String payTypeValue = orderData.optString("paytype", "");

           // Defaults to -1 when missing, which matches neither 20 nor 118 in openApp.
           payMode  = orderData.optInt("payMode",-1);

           if(!TextUtils.isEmpty(payTypeValue)){
               payType = payTypeValue;
           }else {
               payType = "";
           }

           LogUtils.e(TAG, "onAddOrderSuccess: " + params);
           LogUtils.e(TAG, "payMode: " + payMode);
           LogUtils.e(TAG, "payType: " + payTypeValue);
       }catch (Exception e){
          LogUtils.e(e.getMessage());
       }

    }

    /**
     * Reports code 12004 with the page's result message, then passes the order number and message
     * to the game callback.
     */
    public void onSuccess(String msg) {
        CollectionApi.pay(mProductId, mOutTradNo, msg, "", 12004, "pay_success", 12004, "pay_success");
        GSCallbackHelper.onPaySuccess(mOutTradNo, msg);
    }

    /**
     * The status given by the caller is reported beside the fixed code 12005 and forwarded to the
     * game callback unchanged.
     */
    public void onFailure(int status, String msg) {
        CollectionApi.pay(mProductId, mOutTradNo, "", "", 12005, "pay_fail", status, msg);
        GSCallbackHelper.onPayFailed(status, msg);
    }

    @Override
    public void onShowCloseButton(final boolean isShow) {
        // The page controls whether the back key may offer the cancel dialog; see onBackPressed.
        canShowCancelDialog = isShow;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isPassiveKill comes from the base class; when set, only the game callback hears of a
        // user cancel, with no CollectionApi report.
        if (isPassiveKill) {
            GSCallbackHelper.onPayFailed(1, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_user_pay_cancel")));
        }
    }

}
