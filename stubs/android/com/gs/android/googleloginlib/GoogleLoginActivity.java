package com.gs.android.googleloginlib;

import com.gs.android.snsloginstandin.SnsStandInLoginActivity;

/**
 * Stand-in for the SDK's Google sign-in screen (see SnsStandInLoginActivity).
 */
public class GoogleLoginActivity extends SnsStandInLoginActivity {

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
