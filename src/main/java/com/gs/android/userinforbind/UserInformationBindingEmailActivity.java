/*
 * sendCode and bindSubmit share ticket. sendCode checks the email, opens the captcha dialog with
 * the mail kind and stores the returned ticket. bindSubmit checks both fields and calls submit,
 * which posts the email, ticket and code. The fields and submit are protected, so a subclass can
 * keep the layout handling and checks while sending a different request.
 */
package com.gs.android.userinforbind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.CaptchaTextView;

import java.util.Map;

/**
 * Binds an email to the logged-in account: the email, the code sent there (extra email_type is
 * the mail's kind) after the image captcha, then mail/otp/bind; back to the binding overview.
 */
public class UserInformationBindingEmailActivity extends BaseActivity {
    protected EditText etEmail;
    protected EditText etCode;
    protected CaptchaTextView captchaTextView;
    /**
     * Empty until the dialog succeeds; a later send replaces it.
     */
    protected String ticket = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_infor_bind_email"));
        etEmail = findViewById(ResourceUtil.getId(mContext, "gs_id_et_email"));
        etCode = findViewById(ResourceUtil.getId(mContext, "gs_id_et_captcha"));
        captchaTextView = findViewById(ResourceUtil.getId(mContext, "gs_id_ct_captcha_gain"));
        captchaTextView.setOnClickListener(v -> sendCode());
    }

    /**
     * Reads the field anew on each call, so the check and the request both use the current trimmed
     * text.
     */
    protected String email() {
        return etEmail.getText().toString().trim();
    }

    private void sendCode() {
        if (TextUtils.isEmpty(email())) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_email")));
            return;
        }
        String emailType = getIntent().getStringExtra("email_type");
        // A missing or empty email_type means kind 4.
        LoginService.INSTANCE.showEmailCaptchaCodeDialog(TextUtils.isEmpty(emailType) ? 4 : Integer.parseInt(emailType),
                this, captchaTextView, email(), emailData -> ticket = emailData.eMailTicket);
    }

    public void bindSubmit(View view) {
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(email()) || TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_input_verification_code")));
            return;
        }
        // submit is reached only with a non-empty email and code.
        submit(code);
    }

    /** Binds email() with the code. */
    protected void submit(String code) {
        User user = UserModel.getInstance().getUser();
        Map<String, String> params = ParamsBuilder.builder()
                .newParam("access_key", user != null ? user.getAccessKey() : "")
                .newParam("email", email())
                .newParam("email_ticket", ticket)
                .newParam("email_code", code)
                .build();
        NetworkUtil.execute(Host.loginHost, "/gapi/client/mail/otp/bind", params, new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(Map<String, Object> resultMap) {
                // Tracked as bind_mail, the type name the binding rows also use for email.
                UserInformationService.INSTANCE.trackResultBindInfor("bind_mail", true, 0, "");
                ToastUtils.showToast(ResourceUtil.getString(mContext, "gs_string_binding_success"));
                Router.getInstance().build("/userInforBind/UserInformationBindingActivity").navigation();
                // Finishing after navigation removes this screen from the back stack.
                finish();
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> resultMap) {
                UserInformationService.INSTANCE.trackResultBindInfor("bind_mail", false, code, message);
                // On failure the server's message is shown, and the inputs stay for another try.
                ToastUtils.showToast(message);
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
