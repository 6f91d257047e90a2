package com.gs.android.forgetpwd;

/**
 * Resets a forgotten password through the account's phone number and an SMS code.
 */
public class ForgetPwdVerifyWithTelActivity extends ForgetPwdActivity {

    @Override
    protected boolean byTel() {
        return true;
    }
}
