/*
 * Supplies the Facebook values to the shared social sign-in screen: service "facebook", channel
 * type "2" and login type 2.
 */
package com.gs.android.facebookloginlib;

import com.gs.android.base.login.BaseSnsLoginActivity;

/**
 * The Facebook sign-in screen.
 */
public class FacebookLoginActivity extends BaseSnsLoginActivity {

    @Override
    protected String service() {
        return "facebook";
    }

    @Override
    protected String channelType() {
        return "2";
    }

    @Override
    protected int loginType() {
        return 2;
    }
}
