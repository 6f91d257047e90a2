/*
 * Runs the guest login flow. doTouristLogin keeps the activity, shows a confirmation dialog with
 * this helper as its listener, and logs a page view. Confirming sends the guest login request
 * without a ticket; cancelling only logs a cancelled result. A valid response saves the user and a
 * guest access key, and other outcomes are tracked as failures. A failure with code 200007 runs a
 * human check whose ticket sends the request again. onDestroy closes the dialog if it is still
 * showing.
 */
package com.gs.android.accountloginlib.touristloginlib;

import android.app.Activity;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.constant.AgreementConstant;
import com.gs.android.base.constant.LoginType;
import com.gs.android.base.model.TouristLoginModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ResourceUtil;
import com.http.lib.model.SwitchState;

import java.util.List;
import java.util.Map;

/**
 * 游客登录处理工具类
 */
public class TouristLoginHelper implements BSGenerateTouristConfirmDialog.GenerateTouristConfirmListener {

    /**
     * Set only by doTouristLogin and read by the request callback, both for its constructor and
     * for the toast string. Calling touristLogin before doTouristLogin leaves it null.
     */
    private Activity activity;

    /**
     * 游客账号生成确定对话框
     */
    private BSGenerateTouristConfirmDialog bsGenerateTouristConfirmDialog;

    /**
     * 开始游客登录
     *
     * @param activity activity
     */
    public void doTouristLogin(Activity activity) {
        this.activity = activity;

        //展示游客账号生成确定弹框
        bsGenerateTouristConfirmDialog = new BSGenerateTouristConfirmDialog(activity);
        bsGenerateTouristConfirmDialog.setGenerateTouristConfirmListener(this);
        bsGenerateTouristConfirmDialog.show();

        OperationsTrackDataApi.pageViewEventWithLogin("guest_login", "prompt");
    }

    @Override
    public void onGenerateTouristConfirm() {
        OperationsTrackDataApi.clickEventWithLogin("guest_login", "confirm");
        touristLogin(null);
    }

    /**
     * 游客登录
     */
    public void touristLogin(String ticket) {
        // Without a ticket the request sends null params. A ticket is added only on the retry
        // after a successful human check.
        Map<String, String> params = null;
        if (!TextUtils.isEmpty(ticket)) {
            params = ParamsBuilder.builder().newParam("ticket", ticket).build();
        }
        NetworkUtil.execute(Host.loginHost, "/gapi/client/tourist.login", params, new SimpleHttpCallback<User>(User.class, activity) {
            @Override
            public void onRequestSuccess(User result) {
                // Success requires a user with a non-empty uid. A response without a user or uid
                // is handled as a data error with code 30000.
                if (result != null && !TextUtils.isEmpty(result.getUid())) {
                    result.setLoginType(LoginType.LOGIN_TYPE_TOURIST);
                    result.setLoginFrom("guest_login");
                    UserModel.getInstance().saveUser(result);
                    TouristUtils touristUtils = new TouristUtils();
                    // Stores the access key under the app id in the application context, in
                    // addition to the saved user.
                    touristUtils.saveTouristAccessKey(GameModel.getApplicationContext(), GameModel.getAppId(), result.getAccessKey());
                    TrackDataApi.loginResult("1", true, 0, "");
                    OperationsTrackDataApi.apiEvent("guest_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));
                    AgreementTask.check(activity, true, true);
                    //添加游客登陆二次登录
                    TouristLoginModel touristLoginModel = new TouristLoginModel(activity);
                    touristLoginModel.setHasShowSecondLogin();
                    //游客第一次登陆埋点使用
                    AgreementConstant.isTouristFirstLogin = true;
                } else {//请求成功code==0，但是user为null，给用户toast
                    // This branch reads strings from the activity field, so it depends on
                    // doTouristLogin having set it.
                    ToastUtils.showToast(activity.getString(ResourceUtil.getStringId(activity, "gs_string_unknown_error")));
                    TrackDataApi.loginResult("1", false, 30000, "data_error");
                    OperationsTrackDataApi.apiEvent("guest_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error"));
                }
            }

            @Override
            public void onRequestFailed(final int code, String message, Map<String, Object> resultMap) {
                // Every failure is recorded with the collection API before the branching below,
                // including the case that is retried.
                CollectionApi.login(false, LoginType.LOGIN_TYPE_TOURIST, false, code, message);
                // Code 200007 with a result map starts a human check. On success it calls
                // touristLogin again with the ticket, which comes back here if the server answers
                // 200007 again. On failure it logs code 11000 and shows no toast.
                if (code == 200007 && resultMap != null) {
                    RecaptchaManager.recaptcha(resultMap, new RecaptchaResultCallBack() {
                        @Override
                        public void onSuccess(String ticket) {
                            touristLogin(ticket);
                        }

                        @Override
                        public void onFail() {
                            OperationsTrackDataApi.apiEvent("guest_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(11000)));
                            TrackDataApi.loginResult("1", false, 11000, "");
                        }
                    });
                } else {
                    // Any other code, or 200007 without a result map, is logged with the server
                    // code and message and shown as a toast.
                    TrackDataApi.loginResult("1", false, code, message);
                    OperationsTrackDataApi.apiEvent("guest_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(code), "message", message));
                    ToastUtils.showToast(message);
                }
            }

            // This override and switchLines below only defer to the parent callback.
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void switchLines(List<String> resultList, SwitchState switchState) {
                super.switchLines(resultList, switchState);
            }
        });
    }

    @Override
    public void onGenerateTouristCancel() {
        // Cancelling sends no request; it only logs a finish with code -1 and the message cancel.
        OperationsTrackDataApi.clickEventWithLogin("guest_login", "cancel");
        OperationsTrackDataApi.apiEvent("guest_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(-1), "message", "cancel"));
    }

    /**
     * 释放资源
     */
    public void onDestroy() {
        // Only the dialog is closed here. A request already sent is not cancelled.
        if (bsGenerateTouristConfirmDialog != null && bsGenerateTouristConfirmDialog.isShowing()) {
            bsGenerateTouristConfirmDialog.dismiss();
        }
    }
}
