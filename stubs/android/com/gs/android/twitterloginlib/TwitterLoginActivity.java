package com.gs.android.twitterloginlib;

import com.gs.android.snsloginstandin.SnsStandInLoginActivity;

/**
 * Stand-in for the SDK's Twitter sign-in screen (see SnsStandInLoginActivity).
 */
public class TwitterLoginActivity extends SnsStandInLoginActivity {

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
