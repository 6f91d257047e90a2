package com.gs.android.usercenterlib;

import android.os.Bundle;
import android.view.View;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

/**
 * A guest picks how to keep the account: an email (the registration screen in its upgrade mode)
 * or Apple. Each forwards from_user_center, from_pay, payInfo and from_game, which the bind
 * success screen reads.
 */
public class UserCenterTouristUpgradeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_center_tourist_upgrade"));
    }

    public void upgradeWithEmail(View view) {
        upgrade("0", "/emailRegistration/EmailRegistrationActivity");
    }

    public void upgradeWithApple(View view) {
        upgrade("1", "/appleLogin/AppleLoginActivity");
    }

    /** Opens the way of upgrading the guest, handing on where the upgrade was asked from. */
    private void upgrade(String way, String path) {
        TrackDataApi.guestUpgrade(way);
        Router.getInstance().build(path)
                .withBoolean("touristUpgrade", true)
                .withBoolean("from_user_center", getIntent().getBooleanExtra("from_user_center", false))
                .withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false))
                .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                .withBoolean("from_game", getIntent().getBooleanExtra("from_game", false))
                .navigation();
    }

    public void back(View view) {
        finish();
    }
}
