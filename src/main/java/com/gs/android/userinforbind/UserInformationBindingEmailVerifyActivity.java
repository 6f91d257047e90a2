/*
 * Verifies the email already bound to the account. The field shows the display_name extra and is
 * locked. email() supplies the email extra as the address. With bindType 1 the typed code is
 * checked here against the mail otp endpoint. A passed check opens the email binding screen with
 * email_type 4 and closes this one. Any other bindType hands the code to the parent's submit.
 */
package com.gs.android.userinforbind;

import android.os.Bundle;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;

import java.util.Map;

/**
 * The bound email (extras email, display_name) proven by a code sent to it. bindType 1 (change
 * binding): then on to bind another email; else (verify): the email is bound again, verified.
 */
public class UserInformationBindingEmailVerifyActivity extends UserInformationBindingEmailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the display name is shown here, and disabling the field keeps the user from editing
        // it.
        etEmail.setText(getIntent().getStringExtra("display_name"));
        etEmail.setEnabled(false);
    }

    @Override
    protected String email() {
        return getIntent().getStringExtra("email");
    }

    @Override
    protected void submit(String code) {
        // A missing bindType extra reads as 0, so it goes down the parent's path like any value
        // other than 1.
        if (getIntent().getIntExtra("bindType", 0) != 1) {
            super.submit(code);
            return;
        }
        // ticket is the parent's field; it is sent as email_ticket next to the typed code.
        Map<String, String> params = ParamsBuilder.builder()
                .newParam("email_ticket", ticket)
                .newParam("email_code", code)
                .build();
        NetworkUtil.execute(Host.loginHost, "/gapi/client/mail/otp/check", params, new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(Map<String, Object> resultMap) {
                // The check passed, so the email binding screen opens with email_type 4. finish()
                // then takes this screen off the back stack.
                Router.getInstance().build("/userInforBind/UserInformationBindingEmailActivity")
                        .withString("email_type", "4")
                        .navigation();
                finish();
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> resultMap) {
                ToastUtils.showToast(message);
            }
        });
    }
}
