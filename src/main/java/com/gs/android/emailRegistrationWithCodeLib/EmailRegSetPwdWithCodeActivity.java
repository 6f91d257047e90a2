/*
 * Second step of registration with an email code: the user sets a password for the email ticket
 * received from the first step. register requires both fields to be non-empty and equal after
 * trimming, then runs EmailCodeRegisterTask with the ticket and the first password. A returned
 * user is tagged with the email login type and the register_v3 source, saved, and followed by
 * finishAll and the welcome screen. A null user or a failed request shows a toast and records a
 * failure event. finishChild fires a global callback that EmailRegWithCodeActivity listens for, so
 * the first step also closes when the user switches to phone registration.
 */
package com.gs.android.emailRegistrationWithCodeLib;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.constant.LoginType;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.router.RouterProxy;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.ResourceUtil;

import java.util.Map;

public class EmailRegSetPwdWithCodeActivity extends EmailRegWithCodeBaseActivity{

    private EditText gsIdEtPwd1;
    private EditText gsIdEtPwd2;
    private ImageView imgEye1;
    private ImageView imgEye2;
    private Button gsIdNextButton;
    private FrameLayout flEye1;
    private FrameLayout flEye2;

    /**
     * The empty default is replaced in initData by the extra, which is null if the intent has no
     * email_ticket; whichever value results is sent unchanged to the register request.
     */
    private String emailTicket = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or every findViewById there would find nothing.
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_verify_code_set_pwd"));
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        if(getIntent() != null){
            emailTicket = getIntent().getStringExtra("email_ticket");
        }
    }

    @Override
    public void finishChild(){
        super.finishChild();
        // The base class calls this from the phone-registration link. The listener registered by
        // EmailRegWithCodeActivity under this key finishes that screen, so both steps close
        // together.
        GlobalCallbackManager.getInstance().getCallback().callback("key_callback_reg_with_code_finish", null);
    }

    private void initView() {
        gsIdEtPwd1 = findViewById(ResourceUtil.getId(this,"gs_id_pwd1"));
        gsIdEtPwd2 = findViewById(ResourceUtil.getId(this,"gs_id_pwd2"));
        gsIdEtPwd1.setTransformationMethod(PasswordTransformationMethod.getInstance());
        gsIdEtPwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());

        imgEye1 = findViewById(ResourceUtil.getId(this,"img_pwd1_eye"));
        imgEye2 = findViewById(ResourceUtil.getId(this,"img_pwd2_eye"));
        flEye1 = findViewById(ResourceUtil.getId(this,"gs_id_fl_pwd_eye1"));
        flEye2 = findViewById(ResourceUtil.getId(this,"gs_id_fl_pwd_eye2"));
        gsIdNextButton = findViewById(ResourceUtil.getId(this, "gs_id_bt_next"));

        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(gsIdNextButton);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtPwd1);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtPwd2);

        // The inherited helper looks up gs_tv_reg_with_tel, so this screen's layout must contain
        // that view.
        initRegisterWithTelTv();
    }

    private void initEvent() {
        gsIdNextButton.setOnClickListener( view -> {
                register();
        });
        flEye1.setOnClickListener(view -> {
            togglePasswordVisibility(gsIdEtPwd1, imgEye1);
        });
        flEye2.setOnClickListener(view -> {
            togglePasswordVisibility(gsIdEtPwd2, imgEye2);
        });
    }

    private void togglePasswordVisibility(EditText pwdEditText, ImageView eyeImageView) {
        if (pwdEditText != null && eyeImageView != null) {
            // The current transformation decides the direction: masked text becomes visible and
            // shows the open-eye icon, and anything else becomes masked again and shows the
            // closed-eye icon.
            if (pwdEditText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                pwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                eyeImageView.setImageResource(ResourceUtil.getDrawableId(this, "gs_reg_with_code_eye_open"));
            } else {
                pwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                eyeImageView.setImageResource(ResourceUtil.getDrawableId(this, "gs_reg_with_code_eye_close"));
            }
            // The cursor is moved to the end after the switch, so typing continues after the last
            // character.
            pwdEditText.setSelection(pwdEditText.getText().length());
        }
    }

    public void register() {
        // Both values are trimmed, so surrounding spaces neither make a field count as filled nor
        // reach the server; for example, "  abc " is checked and sent as "abc".
        String pwd1 = gsIdEtPwd1.getText().toString().trim();
        String pwd2 = gsIdEtPwd2.getText().toString().trim();

        if(TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)){
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_pwd")));
            return;
        }

        // The comparison is exact and case-sensitive and runs on the trimmed values, so "Abc" and
        // "abc" are rejected as different.
        if(!pwd1.equals(pwd2)){
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_two_pwd_is_different")));
            return;
        }

        EmailCodeRegisterTask emailCodeRegisterTask = new EmailCodeRegisterTask();
        emailCodeRegisterTask.execute(emailTicket, pwd1, new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User user) {
                // A successful request with no parsed user is treated as a failure below rather
                // than as a registration.
                if(user != null){
                    user.setLoginType(LoginType.LOGIN_TYPE_EMAIL);
                    user.setLoginFrom("register_v3");
                    // The user is saved before finishAll and navigation, so the welcome screen can
                    // read the stored user.
                    UserModel.getInstance().saveUser(user);
                    finishAll();

                    RouterProxy.getInstance().build("/loginMenu/WelcomeActivity").navigation();
                    OperationsTrackDataApi.apiEvent("register_v3", "result",
                            OperationsTrackDataApi.createStringHashMap("result", "1"));
                }else {
                    ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error")));
                    OperationsTrackDataApi.apiEvent("register_v3", "result",
                            OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error"));
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                // The message is shown as received. For a failed key request inside the task, this
                // can be the exception text, sent with code -1.
                ToastUtils.showToast(message);
                OperationsTrackDataApi.apiEvent("register_v3", "result",
                        OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(code), "message", message));
            }
        });
    }
}
