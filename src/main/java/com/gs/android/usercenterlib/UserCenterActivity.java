/*
 * Builds its view once in onCreate from the current user, then handles taps through view-handler
 * methods. bind and upgrade open other screens through the router and leave this one open. back,
 * which the back key also calls, finishes and reports the close.
 */
package com.gs.android.usercenterlib;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.utils.ResourceUtil;

/**
 * The account centre: the account's name, and its ways on: account binding, or for a guest the
 * upgrade. Closing it tells the game (onUserCenterClosed).
 */
public class UserCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_center"));
        User user = UserModel.getInstance().getUser();
        // Without a user, both account buttons are hidden and the name is blank.
        boolean tourist = user != null && user.isTourist();
        TextView name = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_user_center_name"));
        name.setText(user != null ? user.getuName() : "");
        findViewById(ResourceUtil.getId(mContext, "gs_id_bt_user_center_upgrade")).setVisibility(tourist ? View.VISIBLE : View.GONE);
        findViewById(ResourceUtil.getId(mContext, "gs_id_bt_user_center_bind")).setVisibility(tourist || user == null ? View.GONE : View.VISIBLE);
    }

    public void bind(View view) {
        Router.getInstance().build("/userInforBind/UserInformationBindingActivity").navigation();
    }

    public void upgrade(View view) {
        // from_user_center is passed on by the upgrade screen to its next step.
        Router.getInstance().build("/userCenter/UserCenterTouristUpgradeActivity")
                .withBoolean("from_user_center", true)
                .navigation();
    }

    public void back(View view) {
        finish();
        // Reports false to the game after finishing; the back button and the back key both end
        // here.
        GSCallbackHelper.onUserCenterClosed(false);
    }

    @Override
    public void onBackPressed() {
        back(null);
    }
}
