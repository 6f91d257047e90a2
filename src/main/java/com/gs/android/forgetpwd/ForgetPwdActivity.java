/*
 * Resets a password in two network steps once a code has been sent. A tap on the captcha control
 * checks the account field and opens the login service's captcha dialog, whose callback stores the
 * mail or SMS ticket. confirm checks the fields, fetches an RSA public key and hash, encrypts the
 * new password with them and posts ticket, code and password to the reset endpoint. byTel() picks
 * the phone or email variant everywhere: hint, prefix, toasts, dialog, parameter names and
 * endpoint. A subclass switches the variant by overriding byTel().
 */
package com.gs.android.forgetpwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.CountryCode;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.utils.Rsa;
import com.gs.android.base.widget.CaptchaTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Resets a forgotten password: the account's email (or, as ForgetPwdVerifyWithTelActivity, its
 * phone number in the default country), the code sent there after the image captcha, and the new
 * password twice, RSA-encrypted like every password the app sends.
 */
public class ForgetPwdActivity extends BaseActivity {
    /** The reset kind of the mail and SMS code requests. */
    private static final int TYPE_RESET_PWD = 1;

    private EditText etAccount;
    private EditText etCode;
    private EditText etPwd1;
    private EditText etPwd2;
    private CaptchaTextView captchaTextView;
    /**
     * Empty until a code request's callback answers. Each new answer replaces it, so confirm sends
     * the ticket of the latest code sent.
     */
    private String ticket = "";
    /**
     * Stays empty for email, and for phone when no default country is known. Only the phone dialog
     * reads it.
     */
    private String countryId = "";

    protected boolean byTel() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_forget_pwd"));
        etAccount = findViewById(ResourceUtil.getId(mContext, "gs_id_et_account"));
        etCode = findViewById(ResourceUtil.getId(mContext, "gs_id_et_captcha"));
        etPwd1 = findViewById(ResourceUtil.getId(mContext, "gs_id_pwd1"));
        etPwd2 = findViewById(ResourceUtil.getId(mContext, "gs_id_pwd2"));
        captchaTextView = findViewById(ResourceUtil.getId(mContext, "gs_id_ct_captcha_gain"));
        TextView tvPrefix = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_tel_suffix"));
        CountryCode country = GameModel.countryListData.getDefaultCountry();
        // With no default country the phone screen still runs, but it shows no prefix and leaves
        // countryId empty.
        if (byTel() && country != null) {
            countryId = String.valueOf(country.getCountryId());
            tvPrefix.setText(country.getCountryCodeWithString());
            etAccount.setHint(ResourceUtil.getStringId(mContext, "gs_string_tel_hint"));
        } else {
            tvPrefix.setVisibility(View.GONE);
        }
        captchaTextView.setOnClickListener(v -> sendCode());
    }

    private void sendCode() {
        String account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, byTel() ? "gs_string_please_input_telephone" : "gs_string_please_input_email")));
            return;
        }
        if (byTel()) {
            LoginService.INSTANCE.showTelCaptchaCodeDialog(TYPE_RESET_PWD, this, captchaTextView, account, countryId,
                    smsData -> ticket = smsData.smsTicket);
        } else {
            LoginService.INSTANCE.showEmailCaptchaCodeDialog(TYPE_RESET_PWD, this, captchaTextView, account,
                    emailData -> ticket = emailData.eMailTicket);
        }
    }

    /**
     * The checks run in field order and stop at the first failure, so only one toast shows. Both
     * passwords are trimmed before comparing, so "abc " and "abc" count as equal.
     */
    public void confirm(View view) {
        final String code = etCode.getText().toString().trim();
        final String pwd = etPwd1.getText().toString().trim();
        // The account is only checked here. The reset request carries the ticket, not the account.
        if (TextUtils.isEmpty(etAccount.getText().toString().trim())) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, byTel() ? "gs_string_please_input_telephone" : "gs_string_please_input_email")));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_input_verification_code")));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_pwd")));
            return;
        }
        if (!pwd.equals(etPwd2.getText().toString().trim())) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_two_pwd_is_different")));
            return;
        }
        // The key is fetched anew on each confirm. The reset request is sent only from its success
        // callback, because the password must be encrypted with the hash and rsa_key of that
        // answer.
        NetworkUtil.execute(Host.loginHost, "/gapi/client/rsa_public", null, new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                // For phone the keys become sms_ticket and sms_code; for email they become
                // email_ticket and email_code.
                String prefix = byTel() ? "sms" : "email";
                Map<String, String> params = new HashMap<>();
                params.put(prefix + "_ticket", ticket);
                params.put(prefix + "_code", code);
                params.put("pwd", Rsa.encryptPwd((String) data.get("hash"), pwd, (String) data.get("rsa_key")));
                NetworkUtil.execute(Host.loginHost, byTel() ? "/gapi/client/passport/sms.reset.pwd" : "/gapi/client/reset.email",
                        params, false, new BasicHttpCallback(ForgetPwdActivity.this) {
                            @Override
                            public void onRequestSuccess(Map<String, Object> data) {
                                ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_reset_pwd_success")));
                                // Success closes the screen. A failure in either request only
                                // shows the server's message and leaves the fields as typed for
                                // another try.
                                finish();
                            }

                            @Override
                            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                                ToastUtils.showToast(message);
                            }
                        });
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
