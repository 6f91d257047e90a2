/*
 * Runs the QR-code login flow on the scanning device. scanQRCode opens the camera scanner through
 * QrWrapper, shows a permission explanation dialog first, and hands the decoded text to the
 * caller. checkQRCode pulls a ticket out of scanned content, checks it with the server and opens a
 * confirm fragment. confirmQRLogin sends the confirmation for a ticket. Results go through
 * setCallBackBundle and setCallBackSuccess, which record a tracking event and publish a Bundle
 * through CallbackManager. The cached activity is shared between checkQRCode and
 * setCallBackBundle, and init must run before either server call because it creates the model.
 */
package com.gs.android.qrcodeloginlib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Button;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.gs.android.base.application.CommonActivityUtils;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.constant.EventType;
import com.gs.android.base.featureflags.FeatureFlagWrapper;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.interfaces.Callback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.mvp.ICallback;
import com.gs.android.base.service.ILoginQRScanService;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.CommonDialog;
import com.gs.android.qrcodeinterfacelib.IResultCallback;
import com.gs.android.qrcodeinterfacelib.ITrackData;
import com.gs.android.qrcodeinterfacelib.QrCodeInterceptor;
import com.gs.android.qrcodeinterfacelib.QrConfig;
import com.gs.android.qrcodeinterfacelib.QrException;
import com.gs.android.qrcodeloginlib.model.LoginQRScanModel;
import com.gs.android.qrcodewrapperlib.QrWrapper;

import java.util.HashMap;
import java.util.Map;

public class LoginQRScanServiceImpl implements ILoginQRScanService {
    /**
     * Created in init only; checkQRCode and confirmQRLogin use it without a null check, so calling
     * them before init throws a NullPointerException.
     */
    private LoginQRScanModel loginQRScanModel;
    /**
     * Activity from the latest checkQRCode, used by setCallBackBundle to host the retry fragment;
     * it is cleared whenever a result Bundle is published.
     */
    private Activity cacheActivity;

    @Override
    public void init(Context context) {
        // Repeated init calls keep the first model instance.
        if (loginQRScanModel == null) {
            loginQRScanModel = new LoginQRScanModel();
        }
    }

    @Override
    public void checkQRCode(final Activity activity, String qrCodeContent) {
        // Stored before parsing so that a later failure report for code 710001 has an activity to
        // show the retry fragment on.
        cacheActivity = activity;
        boolean isQRTicketException = false;
        String qrTicket = "";
        if (!TextUtils.isEmpty(qrCodeContent)) {
            // When the content starts with the scheme, the ticket is the whole text after the
            // first '?', with no key parsing; for "S?a=1&b=2" the ticket is "a=1&b=2".
            if (qrCodeContent.startsWith(Constant.LOGIN_QRCODE_SCHEME)) {
                // The limit of 2 keeps any later '?' inside the ticket.
                String[] params = qrCodeContent.split("\\?", 2);
                if (params.length > 1) {
                    qrTicket = params[1];
                }
            } else if (qrCodeContent.contains(Constant.LOGIN_QRCODE_SCHEME)) {
                Map<String, Object> map = new HashMap<>();
                try {
                    // Content without '?' makes index 1 out of bounds; the catch below turns that
                    // into the exception flag.
                    String queryStr = qrCodeContent.split("\\?", 2)[1];
                    String[] pairs = queryStr.split("&");
                    for (int i = 0; i < pairs.length; i++) {
                        // A pair with no '=' throws at kv[1] and aborts the whole parse. Because
                        // the split has no limit, a value is cut at its first '=': "ticket=a=b"
                        // yields "a". When a key repeats, the last pair wins.
                        String[] kv = pairs[i].split("=");
                        map.put(kv[0], kv[1]);
                    }
                    // A missing "ticket" key yields null, which the isEmpty check below rejects.
                    qrTicket = (String) map.get("ticket");
                } catch (Throwable t) {
                    isQRTicketException = true;
                }
            }
        } else {
            isQRTicketException = true;
        }

        // Empty content, a parse exception and a missing or empty ticket all end here with code
        // 710008.
        if (isQRTicketException || TextUtils.isEmpty(qrTicket)) {
            // Falls back to an empty message when no application context is set.
            setCallBackBundle(710008, GameModel.getApplicationContext() != null ? ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_qrcode_information_cannot_be_processed") : "");
            return;
        }
        // Final copy so the anonymous callback can pass the ticket to the confirm fragment.
        final String ticket = qrTicket;
        User user = UserModel.getInstance().getUser();
        Map<String, String> params = new HashMap<>();
        params.put("qrcode_ticket",qrTicket);
        // With no logged-in user an empty access_key is still sent.
        params.put("access_key",user != null ? user.getAccessKey() : "");

        loginQRScanModel.executeQRCheck(params,new ICallback<Map<String, Object>>() {
            @Override
            public void onSuccess(final Map<String, Object> data) {
                try {
                    // The confirm fragment gets the ticket as its "ticket" string argument.
                    LoginQRConfirmFragment fragment = (LoginQRConfirmFragment) Router.getInstance().build("/qrCodeLoginLib/LoginQRConfirmFragment").withString("ticket",ticket).navigation();
                    // A null or finishing activity means the fragment cannot be shown, so the
                    // failure is reported as code 2001.
                    if (fragment != null && activity != null && !activity.isFinishing() ) {
                        fragment.show(activity.getFragmentManager(),"LoginQRConfirmFragment");
                    } else {
                        setCallBackBundle(2001, "fragment or getFragmentManager is null");
                    }
                } catch (Throwable t) {
                    // Also catches a ClassCastException if the route does not give a
                    // LoginQRConfirmFragment.
                    setCallBackBundle(2001, t.toString());
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                // The server's code and message are forwarded unchanged; code 710001 leads to the
                // retry fragment instead of a published result.
                setCallBackBundle(errorCode, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void confirmQRLogin(String qrTicket,Callback callback) {
        User user = UserModel.getInstance().getUser();
        Map<String, String> params = new HashMap<>();
        params.put("qrcode_ticket",qrTicket);
        params.put("access_key",user != null ? user.getAccessKey() : "");
        loginQRScanModel.executeQRConfirm(params, new ICallback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                setCallBackSuccess(0, "");
                if (callback != null) {
                    callback.onSuccess("");
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                setCallBackBundle(errorCode, msg);
                if (callback != null) {
                    callback.onFailed(errorCode, msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setCallBackBundle(int code, String msg) {
        try {
            Map<String,String> tMap = new HashMap<>();
            tMap.put("result","2");
            tMap.put("code",String.valueOf(code));
            tMap.put("message",msg);
            TrackDataApi.pageViewEvent("qr_code_check","qr_code_check",tMap);
            // If the cached activity is null or finishing, nothing is shown and nothing is
            // published for this code.
            if(code == 710001) {
                LoginQRRetryFragment fragment = (LoginQRRetryFragment) Router.getInstance().build("/qrCodeLoginLib/LoginQRRetryFragment").navigation();
                if(fragment!=null &&  cacheActivity!=null && !cacheActivity.isFinishing()){
                    fragment.show(cacheActivity.getFragmentManager(),"LoginQRRetryFragment");
                }
            }else {
                Bundle data = new Bundle();
                data.putInt("code", code);
                data.putString("message", msg);
                CallbackManager.getInstance().getCallback().callback("key_qrlogin", data);
                cacheActivity = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setCallBackSuccess(int code, String msg) {
        try {
            Map<String,String> tMap = new HashMap<>();
            tMap.put("result","1");
            tMap.put("code",String.valueOf(code));
            tMap.put("message",msg);
            TrackDataApi.pageViewEvent("qr_code_check","qr_code_check",tMap);
            Bundle data = new Bundle();
            data.putInt("code", code);
            data.putString("message", msg);
            CallbackManager.getInstance().getCallback().callback("key_qrlogin_success", data);
            cacheActivity = null;
        } catch (Exception e) {
        }
    }

    @Override
    public void scanQRCode(final Callback callback) {
        final Activity activity = CommonActivityUtils.getCurrentActivity();
        // Without a live activity, the method only logs and tracks the problem; the callback is
        // never called.
        if (activity == null || activity.isFinishing()) {
            LogUtils.e("LoginQRScanServiceImpl", "scanQRCode: activity is null or finishing");
            Map<String, String> params = new HashMap<>();
            params.put("error_msg", "activity is null or finishing");
            TrackDataApi.pageViewEvent("scanQRCode", "scanQRCode", params);
            return;
        }

        int mainColor = activity.getResources().getColor(ResourceUtil.getColorId(activity, "gs_color_main"));
        // The gallery is turned off only when the feature flag is set; it defaults to false.
        boolean disableGallery = FeatureFlagWrapper.getBoolean("qrscaner_disabled_gallery",false);
        String tips = ResourceUtil.getString(activity, "gs_string_qrcode_auto_start");
        QrConfig.Builder builder = new QrConfig.Builder().setScanLineColor(mainColor)
                .setTipsText(tips)
                .setDisabledGallery(disableGallery);

        SharedPreferences sharedPreferences = activity.getSharedPreferences(Constant.SCAN_QRCODE_AUTH, Context.MODE_PRIVATE);
        // Returns without calling the callback.
        if (sharedPreferences == null) {
            return;
        }

        // Read once before scanning (default true) and captured by the interceptor, so a change
        // made during this scan only affects the next call.
        final boolean isFirstPopDialog = sharedPreferences.getBoolean(Constant.SCAN_QRCODE_AUTH_IS_FIRST,true);

        QrWrapper.scanQRCode(activity, builder.build(), new QrCodeInterceptor() {

            @Override
            public boolean askPermissionBefore(final PermissionHandler permissionHandler) {
                final Activity currentActivity = permissionHandler.getCurrentActivity();
                if (currentActivity != null && !currentActivity.isFinishing()) {
                    int layoutId = isFirstPopDialog ? ResourceUtil.getLayoutId(currentActivity, "gs_dialog_qr_permission"):
                                                ResourceUtil.getLayoutId(currentActivity, "gs_dialog_qr_permission_seconds");
                            CommonDialog.showDialog(currentActivity,layoutId)
                            .setViewListener(new CommonDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, int viewId) {
                                    if (viewId == ResourceUtil.getId(currentActivity, "tv_gs_dialog_qr_submit") ) {
                                        permissionHandler.askPermission();
                                        dialog.dismiss();
                                    }else if( viewId == ResourceUtil.getId(currentActivity, "tv_gs_dialog_qr_cancel")) {
                                        permissionHandler.quit();
                                        dialog.dismiss();
                                    }
                                }
                            }, ResourceUtil.getId(currentActivity, "tv_gs_dialog_qr_submit")
                            ,ResourceUtil.getId(activity, "tv_gs_dialog_qr_cancel"))

                            .setOnUpdateViewListener(view -> {
                                // Only the submit button is restyled, at 17.0F.
                                if(view instanceof Button && view.getId() == ResourceUtil.getId(currentActivity, "tv_gs_dialog_qr_submit")){
                                    FeatureFlagsManager.getInstance().updateActivelyButtonStyle((Button) view,17.0F);
                                }
                            },ResourceUtil.getId(currentActivity, "tv_gs_dialog_qr_submit"));
                    return true;
                }
                return false;
            }


            @Override
            public boolean whenPermissionDenied(PermissionDeniedReason deniedReason, final PermissionHandler permissionHandler) {
                // 修改这个字段为false后,下次被拒绝时就跳到应用设置界面了。
                if (isFirstPopDialog) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (editor == null) {
                        return false;
                    }
                    editor.putBoolean(Constant.SCAN_QRCODE_AUTH_IS_FIRST,false);
                    editor.apply();
                }else {
                    final Activity currentActivity = permissionHandler.getCurrentActivity();
                    if (currentActivity != null && !currentActivity.isFinishing()) {
                        try {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The settings page is opened for the package of the activity that
                            // started the scan.
                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                            currentActivity.startActivity(intent);
                        } catch (Throwable t) {
                        }
                    }

                }
                return false;
            }

            @Override
            public boolean enableDecodePlus() {
                // The extended decode mode is always turned off.
                return false;
            }
            
        }, new IResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Without a caller callback the decoded text is dropped.
                if (callback == null) {
                    return;
                }
                callback.onSuccess(s);
            }

            @Override
            public void onFailed(QrException e) {
                // A null exception is dropped and the callback is not called.
                if ((callback != null) && (e != null)) {
                    callback.onFailed(e.code, e.getMessage());
                }
            }
        }, new ITrackData() {
            @Override
            public void scanTrackData(String name, Map<String, String> map) {
                // Maps the scanner's event names to a sub-value and event type: page is VIEW,
                // gallery is CLICK and finish is API. Any other name is tracked with an empty
                // sub-value and a null type, and a null name throws at equals.
                EventType eventType = null;
                String eventSubValue = "";
                if(name.equals("page")){
                    eventSubValue = "page";
                    eventType = EventType.VIEW;
                }else if(name.equals("gallery")){
                    eventSubValue = "gallery";
                    eventType = EventType.CLICK;
                }else if(name.equals("finish")){
                    eventSubValue = "finish";
                    eventType = EventType.API;
                }
                TrackDataApi.trackProductEvent("qrcode_scan",eventSubValue,eventType,map);
            }
        });
    }
}
