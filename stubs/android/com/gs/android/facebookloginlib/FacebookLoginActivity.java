package com.gs.android.facebookloginlib;

import com.gs.android.snsloginstandin.SnsStandInLoginActivity;

/**
 * Stand-in for the SDK's Facebook sign-in screen (see SnsStandInLoginActivity).
 */
public class FacebookLoginActivity extends SnsStandInLoginActivity {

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
