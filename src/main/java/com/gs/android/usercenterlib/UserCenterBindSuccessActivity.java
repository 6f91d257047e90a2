/*
 * Shows the screen that follows a successful account binding. On creation it inflates the layout
 * by resource name, styles the confirm button through FeatureFlagsManager and records the current
 * user's login type as the last login type. The confirm handler reads which flow launched the
 * screen from boolean intent extras and routes to match. The system back key is swallowed.
 */
package com.gs.android.usercenterlib;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.utils.ResourceUtil;

/**
 * 绑定成功
 */
public class UserCenterBindSuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_center_bind_success"));

        Button confirmBtn = this.findViewById(ResourceUtil.getId(mContext, "gs_id_bt_email_confirm_next"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(confirmBtn);

        // With no current user nothing is saved. Save errors are only printed, so the screen still
        // opens.
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            try {
                new SimpleDataModel(GameModel.getApplicationContext()).saveLastLoginType(String.valueOf(user.getLoginType()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void back(View view) {
        this.finish();
    }

    /**
     * Not calling super removes the default back-key finish, leaving the back and confirm handlers
     * as the ways out.
     */
    @Override
    public void onBackPressed() {
    }

    public void confirm(View view) {
        // Extras are tested in the order from_game, from_user_center, from_pay, so the first true
        // one wins. With none set, the user goes to the welcome screen as a cached login. Only the
        // game and user-center branches fire onUserUpgrade, and the pay branch forwards the
        // original payInfo bundle unchanged.
        if (getIntent().getBooleanExtra("from_game", false)) {
            finishAll();
            GSCallbackHelper.onUserUpgrade(UserModel.getInstance().getUser());
            // 完成并关闭绑定页
            GSCallbackHelper.onBindInfoViewClosed();
        } else if (getIntent().getBooleanExtra("from_user_center", false)) {
            finishAll();
            Router.getInstance().build("/userCenter/UserCenterActivity").navigation();
            GSCallbackHelper.onUserUpgrade(UserModel.getInstance().getUser());
        } else if (getIntent().getBooleanExtra("from_pay", false)) {
            finishAll();
            Router.getInstance().build("/common/CommonActivity")
                    .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                    .navigation();
        }else {
            finishAll();
            Router.getInstance().build("/loginMenu/WelcomeActivity").withBoolean("is_cache_log_in", true).navigation();
        }
    }
}
