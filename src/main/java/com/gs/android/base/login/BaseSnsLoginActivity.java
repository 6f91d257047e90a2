/*
 * Runs a third-party sign-in from onCreate, with no screen of its own. Each subclass names its
 * service, channel_type and login_type. The service's sign-in gives a token, which goes to the
 * login host with the channel. Without the is_bind extra, the reply is saved as the user through
 * UserModel and handed to AgreementTask. With the extra, the token is bound to the current
 * account. Every outcome ends by finishing this screen.
 */
package com.gs.android.base.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.snsloginstandin.SnsSignIn;

import java.util.HashMap;
import java.util.Map;

/**
 * The Google, Facebook and Twitter sign-in screens: the service's sign-in hands back a token, which
 * goes to sns.login with the service's channel_type; then on like the Apple sign-in screen
 * (agreement check, welcome bar). No layout: the theme is translucent.
 */
public abstract class BaseSnsLoginActivity extends BaseActivity {

    /** "google", "facebook" or "twitter". */
    protected abstract String service();

    /**
     * The channel_type sent with both sns.login and sns.bind.account.
     */
    protected abstract String channelType();

    /** The login_type kept with the user (1 Google, 2 Facebook, 4 Twitter). */
    protected abstract int loginType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> params = new HashMap<>();
        params.put("channel_type", channelType());
        // The sign-in result is sent as it is; it is not checked here.
        params.put("third_access_token", SnsSignIn.signIn(service()));
        // Bind mode reuses the same params and returns early, so no login request is made.
        if (getIntent().getBooleanExtra("is_bind", false)) {
            bind(params);
            return;
        }
        NetworkUtil.execute(Host.loginHost, "/gapi/client/sns.login", params, new SimpleHttpCallback<User>(User.class, this, true) {
            @Override
            public void onRequestSuccess(User user) {
                // A reply with no uid is shown as an unknown error and nothing is saved.
                if (user == null || TextUtils.isEmpty(user.getUid())) {
                    ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error")));
                    finish();
                    return;
                }
                // Type and source are set before saveUser, so the saved user carries them.
                // Example: service "google" gives login_from "google_login" and login type 1.
                user.setLoginType(loginType());
                user.setLoginFrom(service() + "_login");
                UserModel.getInstance().saveUser(user);
                // isTourist and sdcard are false and the three-argument form marks this as no
                // cache login; finishAll then closes this screen with the other SDK screens.
                AgreementTask.check(BaseSnsLoginActivity.this, false, false);
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                ToastUtils.showToast(message);
                finish();
            }
        });
    }

    /** From the binding overview (extra is_bind): binds the service's account to the logged-in one, like Apple's. */
    private void bind(Map<String, String> params) {
        User current = UserModel.getInstance().getUser();
        // With no logged-in user, an empty access_key is sent and the request still goes out.
        params.put("access_key", current != null ? current.getAccessKey() : "");
        NetworkUtil.execute(Host.loginHost, "/gapi/client/sns.bind.account", params, new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User user) {
                // The result is tracked under "bind_" plus the service name, as a success with
                // code 0 and an empty message.
                UserInformationService.INSTANCE.trackResultBindInfor("bind_" + service(), true, 0, "");
                ToastUtils.showToast(ResourceUtil.getString(mContext, "gs_string_binding_success"));
                // The binding overview opens again, then this screen finishes.
                Router.getInstance().build("/userInforBind/UserInformationBindingActivity").navigation();
                finish();
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                // A failure is tracked with the code and message of the reply before the toast.
                UserInformationService.INSTANCE.trackResultBindInfor("bind_" + service(), false, code, message);
                ToastUtils.showToast(message);
                finish();
            }
        });
    }
}
