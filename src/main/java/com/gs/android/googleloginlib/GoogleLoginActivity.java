/*
 * Supplies the base social login screen with the service name "google", channel type "1" and login
 * type 1.
 */
package com.gs.android.googleloginlib;

import com.gs.android.base.login.BaseSnsLoginActivity;

/**
 * The Google sign-in screen.
 */
public class GoogleLoginActivity extends BaseSnsLoginActivity {

    @Override
    protected String service() {
        return "google";
    }

    @Override
    protected String channelType() {
        return "1";
    }

    @Override
    protected int loginType() {
        return 1;
    }
}
