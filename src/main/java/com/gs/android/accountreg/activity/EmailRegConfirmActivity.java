/*
 * Reads the email, ticket and registration inputs from the launching intent and starts the resend
 * countdown at once. On confirm it posts the typed code with the current ticket to mail.check. A
 * successful answer becomes the saved user with the email login type. A guest upgrade also drops
 * the cached guest access key and opens the bind-success screen, while a plain registration opens
 * the welcome screen.
 */
package com.gs.android.accountreg.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.accountreg.net.EmailRegistrationTask;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.constant.LoginType;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.CaptchaTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Second step of the classic email registration: the code mailed by EmailRegistrationTask is
 * checked against the email ticket, which creates (or, for a guest upgrade, binds) the account.
 * "Resend" runs the registration request again for a new ticket.
 */
public class EmailRegConfirmActivity extends BaseActivity {
    private EditText gsIdEtCaptcha;
    private CaptchaTextView captchaTextView;
    /**
     * Starts as the intent extra and is overwritten by each successful resend; confirm reads it at
     * send time, so it always sends the latest ticket.
     */
    private String emailTicket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_email_reg_confirm"));
        emailTicket = getIntent().getStringExtra("email_ticket");
        TextView tvEmail = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_email"));
        tvEmail.setText(getIntent().getStringExtra("email"));
        gsIdEtCaptcha = findViewById(ResourceUtil.getId(mContext, "gs_id_et_captcha"));
        captchaTextView = findViewById(ResourceUtil.getId(mContext, "gs_id_ct_captcha_gain"));
        captchaTextView.setOnClickListener(v -> resend());
        // The countdown runs from the moment the screen opens, not only after a resend.
        captchaTextView.start();
    }

    private void resend() {
        // Repeats the registration request with the email, password, type and access key from the
        // intent, without a captcha ticket. The answer must hold email_ticket as a String;
        // otherwise the user sees an unknown-error toast and the old ticket is kept.
        new EmailRegistrationTask().execute(getIntent().getStringExtra("email"), getIntent().getStringExtra("pwd"), null,
                getIntent().getStringExtra("email_type"), getIntent().getStringExtra("access_key"), new BasicHttpCallback(this) {
                    @Override
                    public void onRequestSuccess(Map<String, Object> data) {
                        if (data != null && data.get("email_ticket") instanceof String) {
                            emailTicket = (String) data.get("email_ticket");
                            // The countdown restarts only once the new ticket is stored.
                            captchaTextView.start();
                        } else {
                            ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error")));
                        }
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                        ToastUtils.showToast(message);
                    }
                });
    }

    public void confirm(View view) {
        String code = gsIdEtCaptcha.getText().toString().trim();
        // The code is trimmed first, so a code of only spaces counts as empty and no request is
        // sent.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_input_verification_code")));
            return;
        }
        final boolean touristUpgrade = getIntent().getBooleanExtra("touristUpgrade", false);
        Map<String, String> params = new HashMap<>();
        params.put("email_ticket", emailTicket);
        params.put("email_code", code);
        params.put("email_type", getIntent().getStringExtra("email_type"));
        // access_key is sent only for a guest upgrade; a plain registration never sends it, even
        // when the extra is set.
        if (touristUpgrade) {
            params.put("access_key", getIntent().getStringExtra("access_key"));
        }
        NetworkUtil.execute(Host.loginHost, "/gapi/client/mail.check", params, new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User user) {
                // An answer without a uid is treated as a failure, and nothing is saved.
                if (user == null || TextUtils.isEmpty(user.getUid())) {
                    ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error")));
                    return;
                }
                // The login type and login origin are set before saveUser, so they are stored with
                // the user.
                user.setLoginType(LoginType.LOGIN_TYPE_EMAIL);
                if (touristUpgrade) {
                    user.setLoginFrom("account_upgrade");
                    UserModel.getInstance().saveUser(user);
                    // The cached guest access key for this app id is deleted only after the
                    // upgraded user has been saved.
                    new TouristUtils().deleteCachedTouristAccessKey(getApplicationContext(), GameModel.getAppId());
                    finishAll();
                    // The entry flags and the payInfo bundle from this intent are passed on
                    // unchanged to the bind-success screen.
                    Router.getInstance().build("/userCenter/UserCenterBindSuccessActivity")
                            .withBoolean("from_user_center", getIntent().getBooleanExtra("from_user_center", false))
                            .withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false))
                            .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                            .withBoolean("from_game", getIntent().getBooleanExtra("from_game", false))
                            .navigation();
                } else {
                    // from_loin_v2_menu picks register_v2 as the login origin; without that extra
                    // the origin is register_v1.
                    user.setLoginFrom(getIntent().getBooleanExtra("from_loin_v2_menu", false) ? "register_v2" : "register_v1");
                    UserModel.getInstance().saveUser(user);
                    finishAll();
                    Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                ToastUtils.showToast(message);
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
