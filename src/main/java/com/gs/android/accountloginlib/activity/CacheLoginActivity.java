/*
 * Replays a saved login for the access key passed in the launching intent and routes the user on
 * according to the server's answer. onCreate starts the flow with no ticket. cacheLogin sends the
 * request and branches on the callback: on success it saves the user and hands off to the tourist
 * user-type sync or to the agreement check. Failure codes either clear the stale account, open a
 * revoke-role dialog, or start a captcha that calls cacheLogin again with a ticket. The dialog
 * reports back through onRevokeRoleConfirm and onRevokeRoleCancel, and most exits finish the
 * activity and, unless the "sdcard" extra is set, reopen the login menu with record 2.
 */
package com.gs.android.accountloginlib.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.constant.LoginType;
import com.gs.android.base.db.DBUtils;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.service.UserCenterService;
import com.gs.android.base.task.CacheLoginTask;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSRevokeRoleDialog;
import com.gs.android.base.widget.BaseTouristCacheLoginActivity;

import java.util.Map;

public class CacheLoginActivity extends BaseTouristCacheLoginActivity implements BSRevokeRoleDialog.DeleteRoleConfirmListener {
    /**
     * Set from the "login_type" extra, default -1, on every cacheLogin call, and read later by the
     * dialog callbacks that run after cacheLogin has returned, so they label tracking events with
     * the same type.
     */
    private int loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        OperationsTrackDataApi.apiEvent("auto_login", "start");
        
        // The first attempt carries no ticket; a ticket is only supplied by a successful captcha
        // in the 200007 branch.
        cacheLogin(null);

        TrackDataApi.clickEvent("login", "cache_login", null);
    }

    private void cacheLogin(final String ticket) {
        // Extras are read again on each call, so a captcha retry sends the same key and login type
        // as the first attempt.
        final String accessKey = getIntent().getStringExtra("access_key");
        loginType = getIntent().getIntExtra("login_type", -1);
        final boolean fromRetrieveUsers = getIntent().getBooleanExtra("fromRetrieveUsers", false);
        CacheLoginTask.doLogin(accessKey, ticket, new SimpleHttpCallback<User>(User.class, this,true) {
            @Override
            public void onRequestSuccess(User user) {
                // A response counts as a login only when it has a non-empty uid; the inner null
                // check is therefore always true.
                if(user != null && !TextUtils.isEmpty(user.getUid())) {
                    TrackDataApi.loginResult(getLoginType(loginType), true, true, 0, "");
                    if (user != null) {
                        // The saved user keeps the key that was sent, which is what the -101
                        // branch later compares against the intent's key.
                        user.setAccessKey(accessKey);
                        user.setLoginType(loginType);
                        user.setLoginFrom("auto_login");
                        UserModel.getInstance().saveUser(user);
                    }

                    OperationsTrackDataApi.apiEvent("auto_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));

                    // Only type 3 with a non-empty key goes to syncUserType; every other type, and
                    // type 3 without a key, goes to AgreementTask.check, and both receive the
                    // type-3 flag and the sdcard flag.
                    if (loginType == LoginType.LOGIN_TYPE_TOURIST && !TextUtils.isEmpty(accessKey)) {
                        UserCenterService.INSTANCE.syncUserType(accessKey, CacheLoginActivity.this, loginType == LoginType.LOGIN_TYPE_TOURIST,
                                getIntent().getBooleanExtra("sdcard", false));
                    } else {
                        AgreementTask.check(CacheLoginActivity.this, loginType == LoginType.LOGIN_TYPE_TOURIST, getIntent().getBooleanExtra("sdcard", false),
                                true);
                    }
                } else {

                    // A missing uid is reported as code 30000 with "data_error", and the toast
                    // uses a generic unknown-error string rather than a server message.
                    TrackDataApi.loginResult(getLoginType(loginType), false, 30000, "data_error");
                    ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext,"gs_string_unknown_error")));
                    finish();
                    // The sdcard extra consistently stops every exit path from reopening the login
                    // menu.
                    if(!getIntent().getBooleanExtra("sdcard", false)) {
                        LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
                    }
                    OperationsTrackDataApi.apiEvent("auto_login", "finish",
                            OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error"));
                }
            }

            @Override
            public void onRequestFailed(int statusCode, String message, Map<String, Object> data) {
                CollectionApi.login(false, loginType, true, statusCode, message);
                // Status -101 removes the rejected account from the current session, the local
                // database and, for type 3, the cached tourist key.
                if (statusCode == -101) {
                    TrackDataApi.loginResult(getLoginType(loginType), true, false, 11003, "");
                    OperationsTrackDataApi.apiEvent("auto_login", "finish",
                            OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(statusCode), "message", message));

                    // When launched from the retrieve-users flow, only the app's cached tourist
                    // key is deleted before finishing; the saved user and database row are left,
                    // and no login menu or refresh callback follows.
                    if (fromRetrieveUsers) {
                        new TouristUtils().deleteCachedTouristAccessKey(CacheLoginActivity.this, GameModel.getAppId());
                        ToastUtils.showToast(getString(ResourceUtil.getStringId(CacheLoginActivity.this,"gs_string_guest_account_wrong_file")));
                        finish();
                        return;
                    }
                    User user = UserModel.getInstance().getUser();
                    // The current session is cleared only when it belongs to the rejected key, so
                    // a different signed-in account stays; with the sdcard extra only clearUserSp
                    // is called.
                    if (user != null && TextUtils.equals(user.getAccessKey(), accessKey)) {
                        if (!getIntent().getBooleanExtra("sdcard", false)) {
                            UserModel.getInstance().clearUser();
                        } else {
                            UserModel.getInstance().clearUserSp();
                        }
                    }
                    // The database row is removed whether or not it matched the current session.
                    DBUtils.getInstance().deleteUserByAccessKey(accessKey);
                    if (loginType == LoginType.LOGIN_TYPE_TOURIST) {
                        // The tourist key is deleted only for type 3, the type whose success path
                        // also goes to syncUserType.
                        new TouristUtils().deleteCachedTouristAccessKey(CacheLoginActivity.this.mContext, GameModel.getAppId());
                    }
                    ToastUtils.showToast(message);
                    if (!getIntent().getBooleanExtra("sdcard", false)) {
                        LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
                    }
                    finish();
                    // Sends "callback_record_refresh" with an empty bundle after the account has
                    // been removed from the database.
                    GlobalCallbackManager.getInstance().getCallback().callback("callback_record_refresh", new Bundle());
                } else if (statusCode == 800011 && data != null && data.containsKey("uid") && data.containsKey("access_key")) {
                    String uid = (String) data.get("uid");
                    String accessKey = (String) data.get("access_key");
                    // A missing or non-string "id_token" becomes an empty string.
                    String idToken = data.get("id_token") instanceof String ? (String) data.get("id_token") : "";
                    // No dialog is shown once the activity is finishing, and this path then
                    // records no result.
                    if (isFinishing()) {
                        return;
                    }

                    BSRevokeRoleDialog dialog = new BSRevokeRoleDialog(CacheLoginActivity.this, true, uid, accessKey, idToken);
                    // Confirm and cancel both come back to this activity through the
                    // DeleteRoleConfirmListener methods below.
                    dialog.setConfirmListener(CacheLoginActivity.this);
                    dialog.show();
                } else if (statusCode == 200007 && data != null) {
                    // Status 200007 with data opens a captcha; success runs cacheLogin again with
                    // the ticket as a new request, while failure is reported as 11000 and closes
                    // the screen.
                    RecaptchaManager.recaptcha(data, new RecaptchaResultCallBack() {
                        @Override
                        public void onSuccess(String ticket) {
                            // 挑战成功，携带 ticket 重新登录
                            cacheLogin(ticket);
                        }

                        @Override
                        public void onFail() {
                            TrackDataApi.loginResult(getLoginType(loginType), true, false, 11000, "");
                            OperationsTrackDataApi.apiEvent("auto_login", "finish",
                                    OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(11000)));
                            finish();
                            if (!getIntent().getBooleanExtra("sdcard", false)) {
                                LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
                            }
                        }
                    });
                } else {
                    // Any other failure passes the server's status and message straight to
                    // tracking and the toast.
                    TrackDataApi.loginResult(getLoginType(loginType), true, false, statusCode, message);
                    OperationsTrackDataApi.apiEvent("auto_login", "finish",
                            OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(statusCode), "message", message));

                    ToastUtils.showToast(message);
                    finish();
                    if (!getIntent().getBooleanExtra("sdcard", false)) {
                        LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
                    }
                }
            }
        });

    }

    @Override
    public void onRevokeRoleConfirm(String uid, final String accessKey, final String idToken) {
        // Posts the access key and uid given by the dialog to the restore endpoint on the login
        // host.
        NetworkUtil.execute(Host.loginHost, "/gapi/client/restore.account", ParamsBuilder.builder()
                .newParam("access_key", accessKey)
                .newParam("uid", uid)
                .build(), new SimpleHttpCallback<User>(User.class, this) {
            
            @Override
            public void onRequestSuccess(User user) {
                // As in cacheLogin, a restored account must have a non-empty uid to count as a
                // success.
                if (user != null && !TextUtils.isEmpty(user.getUid())) {
                    TrackDataApi.loginResult(getLoginType(loginType), true, true, 0, "");
                    OperationsTrackDataApi.apiEvent("auto_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));
                    User savedUser = UserModel.getInstance().getUser();
                    user.setAccessKey(accessKey);
                    user.setIdToken(idToken);
                    if (savedUser != null) {
                        // The login type comes from the session already saved, if any, not from
                        // the loginType field; with no saved session the response's own value
                        // stays.
                        user.setLoginType(savedUser.getLoginType());
                    }
                    user.setLoginFrom("auto_login");
                    UserModel.getInstance().saveUser(user);
                    ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext,"gs_string_revoke_account_success")));
                    // All activities are closed before the welcome screen opens, flagged as a
                    // cached login.
                    finishAll();
                    Router.getInstance().build("/loginMenu/WelcomeActivity")
                            .withBoolean("is_cache_log_in", true)
                            .navigation();
                } else {
                    String message = mContext.getString(ResourceUtil.getStringId(mContext,"gs_string_revoke_account_fail"));
                    // Tracking labels this "restore_user_data_error", while the operations event
                    // below reports code 30000 with "data_error".
                    TrackDataApi.loginResult(getLoginType(loginType), false, 30000, "restore_user_data_error");
                    OperationsTrackDataApi.apiEvent("auto_login", "finish",
                            OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error"));
                    ToastUtils.showToast(message);
                    finish();
                    if(!getIntent().getBooleanExtra("sdcard", false)) {
                        LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
                    }
                }
            }
            
            @Override
            public void onRequestFailed(int statusCode, String message, Map<String, Object> data) {
                // Every restore failure is tracked as 11001, while the operations event carries
                // the server's status and message.
                TrackDataApi.loginResult(getLoginType(loginType), true, false, 11001, "");
                OperationsTrackDataApi.apiEvent("auto_login", "finish",
                        OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(statusCode), "message", message));
                
                ToastUtils.showToast(message);
                finish();
                if (!getIntent().getBooleanExtra("sdcard", false)) {
                    LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
                }
            }
        });
    }

    @Override
    public void onRevokeRoleCancel() {
        // Cancel is tracked as 11002, and the operations event reports code -1 with
        // "revoke_role_cancel".
        TrackDataApi.loginResult(getLoginType(loginType), true, false, 11002, "");
        OperationsTrackDataApi.apiEvent("auto_login", "finish",
                OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(-1), "message", "revoke_role_cancel"));
        ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_cancel_login")));
        finish();
        if (!getIntent().getBooleanExtra("sdcard", false)) {
            LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // Maps the local login type to the code reported in login tracking
    private String getLoginType(int loginType) {
        // Example: a tourist login, type 3, is reported as "1"; types 7 and 8 and the -1 default
        // from a missing extra all give "-1".
        switch (loginType) {
            case LoginType.LOGIN_TYPE_EMAIL:
                return "6";
            case LoginType.LOGIN_TYPE_GOOGLE:
                return "7";
            case LoginType.LOGIN_TYPE_FACEBOOK:
                return "9";
            case LoginType.LOGIN_TYPE_TOURIST:
                return "1";
            case LoginType.LOGIN_TYPE_TWITTER:
                return "10";
            case LoginType.LOGIN_TYPE_APPLE:
                return "4";
            case LoginType.LOGIN_TYPE_TEL:
                return "8";
            case LoginType.LOGIN_TYPE_QRCODE:
                return "11";
            default:
                return "-1";
        }
    }
}
