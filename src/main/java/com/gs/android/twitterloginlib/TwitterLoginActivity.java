/*
 * Supplies the shared SNS login screen's three hooks: service "twitter", channel type "3" and
 * login type 4.
 */
package com.gs.android.twitterloginlib;

import com.gs.android.base.login.BaseSnsLoginActivity;

/**
 * The Twitter sign-in screen.
 */
public class TwitterLoginActivity extends BaseSnsLoginActivity {

    @Override
    protected String service() {
        return "twitter";
    }

    @Override
    protected String channelType() {
        return "3";
    }

    @Override
    protected int loginType() {
        return 4;
    }
}
