/*
 * Exposes methods to page JavaScript through @JavascriptInterface and routes each call to the
 * hosting activity, to one of two optional callback types, or to tracking and revenue listeners.
 * The constructor used decides which callback exists: payment, order, close-button and parameter
 * calls need JsBridgeCallBack, while recaptcha and SDK-info calls need SimpleJsBridgeCallBack. A
 * call whose callback is missing does nothing. The WebView runs these methods on its JavaScript
 * thread, not the main thread. addImage starts permission or picker flows whose results return to
 * the activity under the request codes defined at the bottom.
 */
package com.gs.android.base.web;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CustomerServiceJSBridge {

    /**
     * Used to finish the page, check and request permissions, reach the clipboard and start the
     * image picker.
     */
    private final Activity mActivity;
    private JsBridgeCallBack mJsBridgeCallBack = null;

    /**
     * Each constructor sets at most one of the two callback fields; the single-argument one leaves
     * both null.
     */
    private SimpleJsBridgeCallBack mSimpleJsBridgeCallBack = null;

    public CustomerServiceJSBridge(Activity activity) {
        mActivity = activity;
    }

    public CustomerServiceJSBridge(Activity activity, JsBridgeCallBack jsCallBack) {
        mActivity = activity;
        mJsBridgeCallBack = jsCallBack;
    }

    public CustomerServiceJSBridge(Activity activity, SimpleJsBridgeCallBack simpleJsBridgeCallBack) {
        mActivity = activity;
        mSimpleJsBridgeCallBack = simpleJsBridgeCallBack;
    }

    @JavascriptInterface
    public void onPayResponse(int status, String desc) {
        if (mJsBridgeCallBack != null) {
            mJsBridgeCallBack.onPayResponse(status, desc);
        }
    }


    @JavascriptInterface
    public void onAddOrderSuccess(String orderNo) {
        if (mJsBridgeCallBack != null) {
            mJsBridgeCallBack.onAddOrderSuccess(orderNo);
        }
    }


    @JavascriptInterface
    public void onShowCloseButton(boolean isShow) {
        if (mJsBridgeCallBack != null) {
            mJsBridgeCallBack.onShowCloseButton(isShow);
        }
    }


    @JavascriptInterface
    public void onGetParams() {
        if (mJsBridgeCallBack != null) {
            mJsBridgeCallBack.onGetParams();
        }
    }

    @JavascriptInterface
    public void closeWeb() {
        // The isFinishing check keeps repeated closeWeb calls from finishing the activity again.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    @JavascriptInterface
    public void onTrackEvent(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            // Expects {"eventId":...,"extension":{...}}. A missing key makes getString or
            // getJSONObject throw, and the catch below means no event is sent.
            JSONObject jsonObject = new JSONObject(json);
            String eventId = jsonObject.getString("eventId");
            JSONObject jsonExtension = jsonObject.getJSONObject("extension");
            HashMap<String, String> params = new HashMap<>();
            Iterator<String> keys = jsonExtension.keys();
            while (keys.hasNext()){
                String key = keys.next();
                // Each extension value is turned into a string, e.g. {"level":3,"vip":true} gives
                // "3" and "true".
                params.put(key, String.valueOf(jsonExtension.get(key)));
            }
            TrackDataApi.clickEvent("product", eventId, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void addImage() {
        // Asks whether this app's own process and uid hold storage read access; unlike the other
        // entry points, mActivity is used here without a null check.
        int permissionCheck = mActivity.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                Process.myPid(),Process.myUid());
        // Android 13 and later never grant the legacy storage permission; the picker needs none.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showToast(mActivity.getString(ResourceUtil.getStringId(mActivity, "gs_string_need_sdcard_permission")));
            // Runtime permission requests exist only from API 23, so on older versions the toast
            // is the only feedback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (!permissions.isEmpty()) {
                    String[] requestPermission = permissions.toArray(new String[permissions.size()]);
                    mActivity.requestPermissions(requestPermission, REQUEST_CODE_READ_PERMISSION);
                }
            }
            // The picker is not opened on this path; it opens only on a later addImage call once
            // the permission is granted.
            return;
        }
        // CATEGORY_OPENABLE limits the choice to content that can be opened as a stream; the
        // picked image comes back through the activity's result under REQUEST_CODE_CHOOSE_IMAGE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        mActivity.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE_CHOOSE_IMAGE);
    }

    @JavascriptInterface
    public void recaptchaSuccess(String recaptchaToken) {
        if (mSimpleJsBridgeCallBack != null) {
            mSimpleJsBridgeCallBack.recaptchaSuccess(recaptchaToken);
        }
    }


    @JavascriptInterface
    public void copyCode(String code) {
        // A simple callback takes over copying; otherwise the text goes straight to the clipboard
        // as an unlabelled plain-text clip, followed by a toast.
        if (mSimpleJsBridgeCallBack != null) {
            mSimpleJsBridgeCallBack.copyCode(code);
        }else {
            if (mActivity != null && !mActivity.isFinishing()) {
                ClipboardManager copyCodeManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                copyCodeManager.setPrimaryClip(ClipData.newPlainText(null, code));
                ToastUtils.showToast(mActivity.getString(ResourceUtil.getStringId(mActivity, "gs_string_message_copied")));
            }
        }
    }

    @JavascriptInterface
    public void onReportRevenue(String payInfor){
        try {
            LogUtils.d("ReportRevenue","payInfor ="+payInfor);
            if (mActivity != null && !mActivity.isFinishing()) {
                if (TextUtils.isEmpty(payInfor)){
                    return;
                }
                // optString with a "" default means missing keys never throw; only malformed JSON
                // does, and that is caught below. For
                // {"money":"4.99","currency":"USD","orderNo":"A1"}, money, currency and orderNo
                // are non-empty, so revenue is reported with an empty productId.
                JSONObject jsonObject = new JSONObject(payInfor);
                String money = jsonObject.optString("money","");
                String currency = jsonObject.optString("currency","");
                String orderNo = jsonObject.optString("orderNo","");
                String productId = jsonObject.optString("product_id","");
                LogUtils.d("ReportRevenue","money ="+money);
                LogUtils.d("ReportRevenue","currency ="+currency);
                LogUtils.d("ReportRevenue","orderNo ="+orderNo);
                if (!TextUtils.isEmpty(money)&&!TextUtils.isEmpty(currency)&&!TextUtils.isEmpty(orderNo)){
                    // Both listeners are static fields on SDKLoader and are notified one after the
                    // other; either may be null and is then skipped.
                    if (SDKLoader.revenueListener!=null){
                        SDKLoader.revenueListener.onPaySuccess(mActivity,money,currency,orderNo,productId);
                    }
                    if (SDKLoader.firebaseRevenueListener!=null){
                        SDKLoader.firebaseRevenueListener.onPaySuccess(mActivity,money,currency,orderNo,productId);
                    }
                }
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    @JavascriptInterface
    public void recaptchaCancel() {
        if (mSimpleJsBridgeCallBack != null) {
            mSimpleJsBridgeCallBack.recaptchaCancel();
        }
    }
    @JavascriptInterface
    public void onGetSDKInfo() {
        if (mSimpleJsBridgeCallBack != null) {
            mSimpleJsBridgeCallBack.onGetSDKInfo();
        }
    }

    /**
     * The two request codes differ so the activity can tell picker results from permission
     * results.
     */
    public static final int REQUEST_CODE_CHOOSE_IMAGE = 1000;

    public static final int REQUEST_CODE_READ_PERMISSION = 1001;
}
