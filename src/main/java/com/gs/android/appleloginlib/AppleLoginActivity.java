/*
 * Runs an Apple sign-in and sends its auth code to one of three server calls, chosen by intent
 * extras: a plain login, a tourist-account upgrade, or a user-center account bind. onCreate starts
 * the sign-in at once; the result comes back through onActivityResult to AppleLoginImp, which
 * calls appleLoginSucceed or appleLoginFailed here. A login can detour into a recaptcha retry that
 * repeats the request with a ticket, or into a restore dialog whose confirm and cancel callbacks
 * also land here. Outcomes are recorded to TrackDataApi and OperationsTrackDataApi, then finish
 * the activity, navigate elsewhere or show a dialog.
 */
package com.gs.android.appleloginlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.constant.LoginType;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSMessageDialog;
import com.gs.android.base.widget.BSRevokeRoleDialog;

import java.util.HashMap;
import java.util.Map;

public class AppleLoginActivity extends BaseActivity
        implements AppleLoginImp.AppleLoginListener, BSRevokeRoleDialog.DeleteRoleConfirmListener {

    /**
     * Created in onCreate and used again in onActivityResult to hand over the sign-in result.
     */
    private AppleLoginImp appleLoginImp;
    /**
     * Filled from the is_bind extra in initData; selects the user-center bind path and suppresses
     * the apple_login start and finish events.
     */
    private boolean isBind = false;
    /**
     * Filled from the touristUpgrade extra; like isBind it suppresses apple_login tracking, while
     * appleLoginSucceed reads the extra straight from the intent.
     */
    private boolean isTouristUpgrade = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appleLoginImp = new AppleLoginImp();
        appleLoginImp.init(this);
        appleLoginImp.signOut();
        // The listener is registered before doAppleLogin starts, so a result always has a
        // receiver.
        appleLoginImp.setAppleLoginListener(this);
        appleLoginImp.doAppleLogin();
        // initData runs after the sign-in has been started; the flags it sets are read later, in
        // the callbacks.
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            isBind = getIntent().getBooleanExtra("is_bind", false);
            isTouristUpgrade = getIntent().getBooleanExtra("touristUpgrade", false);
        }
        // Only plain logins log the start event; binds and upgrades are tracked under their own
        // events.
        if (!isTouristUpgrade && !isBind) {
            OperationsTrackDataApi.apiEvent("apple_login", "start");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on without checking requestCode; appleLoginImp decides what to do
        // with it.
        appleLoginImp.handleLoginResult(requestCode, resultCode, data, true);
    }

    @Override
    public void appleLoginSucceed(String code, String id_token) {
        // Order matters: the upgrade extra is checked before isBind, so an intent carrying both
        // takes the tourist-upgrade path.
        if (getIntent().getBooleanExtra("touristUpgrade", false)) {
            doBind(code, id_token);
        } else if (isBind) {
            doUserCenterBind(code, id_token);
        } else {
            doSignIn(code, id_token, null);
        }
    }

    /**
     * Posts the Apple auth code to sns.login. ticket is null on the first call and set only on a
     * retry after recaptcha; idToken is not sent but is kept so that retry can pass it back in.
     */
    private void doSignIn(final String appleAuthCode, final String idToken, String ticket) {
        Map<String, String> params = new HashMap<>();
        params.put("channel_type", "4"); //Apple 登录
        params.put("apple_auth_code", appleAuthCode);
        params.put("apple_type", "2");
        // A null or empty ticket is left out of the request entirely.
        if (!TextUtils.isEmpty(ticket)) {
            params.put("ticket", ticket);
        }
        // Attaches the stored sign data as third_payment_voucher only when GameModel has some.
        if (!TextUtils.isEmpty(GameModel.getSignData())) {
            params.put("third_payment_voucher", GameModel.getSignData());
        }

        NetworkUtil.execute(Host.loginHost, "/gapi/client/sns.login", params, new SimpleHttpCallback<User>(User.class, this, true) {
            @Override
            public void onRequestSuccess(User user) {
                // A success reply with no uid counts as a failure and is reported with the local
                // code 30000 and message data_error.
                if (user == null || TextUtils.isEmpty(user.getUid())) {
                    ToastUtils.showToast(AppleLoginActivity.this.mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error")));
                    TrackDataApi.loginResult("4",false,30000,"data_error");
                    OperationsTrackDataApi.apiEvent("apple_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error"));
                    finish();
                } else {
                    user.setLoginType(LoginType.LOGIN_TYPE_APPLE);
                    user.setLoginFrom("apple_login");
                    // The user is saved before the result is tracked and before
                    // AgreementTask.check runs; this branch leaves the activity open for that
                    // check.
                    UserModel.getInstance().saveUser(user);
                    TrackDataApi.loginResult("4",true,0,"");
                    OperationsTrackDataApi.apiEvent("apple_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));
                    AgreementTask.check(AppleLoginActivity.this, false,false);
                }
            }

            @Override
            public void onRequestFailed(int code, String msg, Map<String, Object> ext) {
                // The collection failure is recorded first, for every error code, before
                // branching.
                CollectionApi.login(false, LoginType.LOGIN_TYPE_APPLE, false, code, msg);
                // Code 800011 opens the restore dialog only when ext carries both uid and
                // access_key; otherwise it falls through to the generic branch below.
                if (code == 800011 && ext != null && ext.containsKey("uid") && ext.containsKey("access_key")) {
                    String uid = (String) ext.get("uid");
                    String access_key = (String) ext.get("access_key");
                    String id_token = "";
                    // id_token is optional; a missing or non-string value leaves it empty.
                    if (ext.get("id_token") instanceof String) {
                        id_token = (String) ext.get("id_token");
                    }
                    //Apple account to deleted
                    if (AppleLoginActivity.this.isFinishing()) return;
                    // If the activity was already finishing, the method returned above with only
                    // the collection call recorded; otherwise the dialog reports back through
                    // onRevokeRoleConfirm or onRevokeRoleCancel.
                    BSRevokeRoleDialog bsRevokeRoleDialog = new BSRevokeRoleDialog(AppleLoginActivity.this, true, uid, access_key, id_token);
                    bsRevokeRoleDialog.setConfirmListener(AppleLoginActivity.this);
                    bsRevokeRoleDialog.show();
                } else if (code == 200007 && ext != null) {
                    RecaptchaManager.recaptcha(ext, new RecaptchaResultCallBack() {
                        @Override
                        public void onSuccess(String ticket) {
                            doSignIn(appleAuthCode, idToken, ticket);
                        }

                        @Override
                        public void onFail() {
                            // A failed recaptcha is reported with the local code 11000 and closes
                            // the activity.
                            TrackDataApi.loginResult("4",false,11000,"");
                            OperationsTrackDataApi.apiEvent("apple_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(11000)));
                            AppleLoginActivity.this.finish();
                        }
                    });
                } else {
                    // Any other error, including 800011 without uid or access_key and 200007 with
                    // a null ext, shows the server message and closes.
                    TrackDataApi.loginResult("4",false,code,msg);
                    OperationsTrackDataApi.apiEvent("apple_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(code), "message", msg));
                    ToastUtils.showToast(msg);
                    AppleLoginActivity.this.finish();
                }
            }
        });
    }

    /**
     * Upgrades the current tourist account by binding the Apple auth code to its access_key; with
     * no saved user an empty access_key is sent. idToken is not used.
     */
    private void doBind(String code, String idToken) {
        User user = UserModel.getInstance().getUser();
        Map<String, String> params = new HashMap<>();
        params.put("channel_type", "4"); //Apple 登录
        params.put("apple_auth_code", code);
        params.put("apple_type", "2");
        params.put("access_key", user != null ? user.getAccessKey() : "");
        NetworkUtil.execute(Host.loginHost, "/gapi/client/tour.bind.sns", params, new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User user) {
                if (user != null) {
                    TouristUtils touristUtils = new TouristUtils();
                    // Once bound, the cached tourist key for this app is deleted and the returned
                    // user replaces the saved one.
                    touristUtils.deleteCachedTouristAccessKey(mContext, GameModel.getAppId());
                    user.setLoginType(LoginType.LOGIN_TYPE_APPLE);
                    user.setLoginFrom("account_upgrade");
                    UserModel.getInstance().saveUser(user);
                    TrackDataApi.guestUpgradeResult("1",true,0,"");
                    OperationsTrackDataApi.apiEvent("account_upgrade",
                            "result", OperationsTrackDataApi.createStringHashMap(
                                    "method", "1", "result", "1"));
                    // finishAll runs before navigating to the success screen; from_user_center,
                    // from_pay, from_game and payInfo are copied from this activity's intent so
                    // that screen knows where the upgrade started.
                    finishAll();

                    Router.getInstance().build("/userCenter/UserCenterBindSuccessActivity").
                            withBoolean("from_user_center", getIntent().getBooleanExtra("from_user_center", false)).
                            withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false)).
                            withBundle("payInfo", getIntent().getBundleExtra("payInfo")).
                            withBoolean("from_game", getIntent().getBooleanExtra("from_game", false)).navigation();

                }
            }

            @Override
            public void onRequestFailed(int code, String msg, Map<String, Object> ext) {
                TrackDataApi.guestUpgradeResult("1",false,code,msg);
                OperationsTrackDataApi.apiEvent("account_upgrade",
                        "result", OperationsTrackDataApi.createStringHashMap(
                                "method", "1", "result", "2"));
                // Code 800027 shows a role-conflict message whose confirm and cancel both just
                // finish; nothing is shown if the activity is already finishing.
                if (code == 800027) {
                    if (mContext != null && ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    BSMessageDialog dialog = new BSMessageDialog(mContext, false);
                    dialog.setConfirmListener(new BSMessageDialog.MessageConfirmListener() {
                        @Override
                        public void onMessageConfirm() {
                            finish();
                        }

                        @Override
                        public void onMessageCancel() {
                            finish();
                        }
                    });
                    dialog.setMessage(getString(ResourceUtil.getStringId(mContext, "gs_string_bind_email_role_conflict")));
                    dialog.setBtnOkText(getString(ResourceUtil.getStringId(mContext, "gs_string_bind_email_role_conflict_ok")));
                    dialog.show();
                } else {
                    // Any other bind error shows the server message and closes.
                    ToastUtils.showToast(msg);
                    AppleLoginActivity.this.finish();
                }
            }
        });
    }

    /**
     * Binds Apple to the logged-in account from the user center. Unlike doBind, it ignores the
     * returned user and leaves the saved user unchanged.
     */
    private void doUserCenterBind(final String code, final String idToken) {
        User user = UserModel.getInstance().getUser();
        String accessKey = "";
        if (user != null) {
            accessKey = user.getAccessKey();
        }
        Map<String, String> params = new HashMap<>();
        params.put("channel_type", "4"); //Apple 登录
        params.put("apple_auth_code", code);
        params.put("apple_type", "2");
        params.put("access_key", accessKey);
        NetworkUtil.execute(Host.loginHost, "/gapi/client/sns.bind.account", params, new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User user) {
                OperationsTrackDataApi.apiEvent("bind_info_page", "toast",
                        OperationsTrackDataApi.createStringHashMap("method", "6",
                                "button", "1", "result", "1"));
                UserInformationService.INSTANCE.trackResultBindInfor("bind_apple",true,0,"");
                ToastUtils.showToast(ResourceUtil.getString(mContext, "gs_string_binding_success"));
                // Opens the binding screen, then finishes this one.
                Router.getInstance().build("/userInforBind/UserInformationBindingActivity").navigation();
                AppleLoginActivity.this.finish();
            }

            @Override
            public void onRequestFailed(int code, String msg, Map<String, Object> ext) {
                UserInformationService.INSTANCE.trackResultBindInfor("bind_apple",false,code,msg);
                OperationsTrackDataApi.apiEvent("bind_info_page", "toast",
                        OperationsTrackDataApi.createStringHashMap("method", "6",
                                "button", "1", "result", "2"));
                ToastUtils.showToast(msg);
                AppleLoginActivity.this.finish();
            }
        });
    }

    @Override
    public void appleLoginFailed(int errCode, String errMsg) {
        if (!isTouristUpgrade && !isBind) {
            OperationsTrackDataApi.apiEvent("apple_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(errCode), "message", errMsg));
        }
        ToastUtils.showToast(errMsg);
        finish();
    }

    @Override
    public void onRevokeRoleConfirm(String uid, final String access_key, final String id_token) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/restore.account", ParamsBuilder.builder().newParam("access_key", access_key).newParam("uid",uid).build(), new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User user) {
                // Same 30000 check as a normal login, but TrackDataApi gets the detail
                // restore_user_data_error while the operations event says data_error.
                if (user == null || TextUtils.isEmpty(user.getUid())) {
                    ToastUtils.showToast(AppleLoginActivity.this.mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error")));
                    TrackDataApi.loginResult("4",false,30000,"restore_user_data_error");
                    OperationsTrackDataApi.apiEvent("apple_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error"));
                    AppleLoginActivity.this.finish();
                } else {
                    TrackDataApi.loginResult("4",true,0,"");
                    OperationsTrackDataApi.apiEvent("apple_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));
                    user.setLoginType(LoginType.LOGIN_TYPE_APPLE);
                    user.setLoginFrom("apple_login");
                    // Overwrites access_key and id_token on the restored user with the values from
                    // the 800011 reply before saving.
                    user.setAccessKey(access_key);
                    user.setIdToken(id_token);
                    UserModel.getInstance().saveUser(user);
                    ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_revoke_account_success")));

                    // finishAll is followed by navigation to WelcomeActivity; unlike a plain
                    // login, AgreementTask.check is not called here.
                    finishAll();
                    Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
                }
            }

            @Override
            public void onRequestFailed(int code, String msg, Map<String, Object> ext) {
                // TrackDataApi gets the fixed code 11001, while the operations event carries the
                // server code and message.
                TrackDataApi.loginResult("4",false,11001,"");
                //赋值11001表示 在3方登录获取信息后 再次进行数据恢复失败
                OperationsTrackDataApi.apiEvent("apple_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(code), "message", msg));
                ToastUtils.showToast(msg);
                AppleLoginActivity.this.finish();
            }
        });
    }

    @Override
    public void onRevokeRoleCancel() {
        // Cancelling the restore dialog reports 11002 to TrackDataApi, but -1 with
        // revoke_role_cancel to the operations event.
        TrackDataApi.loginResult("4",false,11002,"");
        //赋值11002表示 在3方登录时选择的 取消恢复账号操作
        OperationsTrackDataApi.apiEvent("apple_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(-1), "message", "revoke_role_cancel"));
        finish();
    }
}
