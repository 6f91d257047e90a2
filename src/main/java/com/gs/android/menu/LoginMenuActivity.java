/*
 * Builds the login menu from the SDK config and routes each button to its login screen. onCreate
 * reads login_from and sets the visibility of the Apple, Google, Facebook, Twitter and guest
 * buttons. Email login and registration keep the visibility the layout gives them. Email login
 * finishes the menu and passes login_from along, while registration and the social logins open on
 * top of the menu, so back from them returns here.
 */
package com.gs.android.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.router.launcher.Router;
import com.gs.android.accountloginlib.touristloginlib.TouristLoginHelper;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.LocalConfigManager;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.utils.ResourceUtil;

/**
 * The classic login menu, shown when the login A/B config does not choose the new email login
 * screen: one button per way in, each shown as the config switches it on.
 */
public class LoginMenuActivity extends BaseActivity {
    private int loginFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_login_menu"));
        // Without the extra it counts as 2, the game's login.
        loginFrom = getIntent().getIntExtra("login_from", 2);
        // With no config loaded, every switchable button is hidden.
        boolean hasConfig = GameModel.sdkConfig != null;
        show("gs_id_bt_menu_apple", hasConfig && GameModel.sdkConfig.getConfigEnableAppleLogin());
        show("gs_id_bt_menu_google", hasConfig && GameModel.sdkConfig.getConfigEnableGoogleLogin());
        show("gs_id_bt_menu_facebook", hasConfig && GameModel.sdkConfig.isConfigEnableFacebookLoginOpen());
        // Twitter also needs the local config's own check to pass.
        show("gs_id_bt_menu_twitter", hasConfig && GameModel.sdkConfig.isConfigEnableTwitterLoginOpen()
                && LocalConfigManager.getInstance().canShowTwitterView());
        // Guest login is hidden during a silent login even when it is switched on.
        show("gs_id_bt_menu_guest", hasConfig && GameModel.sdkConfig.getConfigTouristLoginSwitch() && !GameModel.isSilentLogin());
    }

    private void show(String id, boolean visible) {
        findViewById(ResourceUtil.getId(mContext, id)).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void emailLogin(View view) {
        Router.getInstance().build("/emailLogin/EmailLoginActivityV2").withInt("login_from", loginFrom).navigation();
        finish();
    }

    public void register(View view) {
        // The feature flag chooses between registration with an emailed code and the plain
        // registration screen. Both get login_from.
        if (FeatureFlagsManager.getInstance().isRegisterWithEmailCode()) {
            Router.getInstance().build("/emailRegistrationWithCodeLib/EmailRegWithCodeActivity")
                    .withInt("login_from", loginFrom).navigation();
        } else {
            Router.getInstance().build("/emailRegistration/EmailRegistrationActivity")
                    .withInt("login_from", loginFrom).navigation();
        }
    }

    public void appleLogin(View view) {
        Router.getInstance().build("/appleLogin/AppleLoginActivity").navigation();
    }

    public void googleLogin(View view) {
        Router.getInstance().build("/googleLogin/GoogleLoginActivity").navigation();
    }

    public void facebookLogin(View view) {
        Router.getInstance().build("/facebookLogin/FacebookLoginActivity").navigation();
    }

    public void twitterLogin(View view) {
        Router.getInstance().build("/twitterLogin/TwitterLoginActivity").navigation();
    }

    /**
     * A guest key kept on this device signs in again (cache login); otherwise a new guest account
     * is created after its confirm dialog.
     */
    public void guestLogin(View view) {
        // The cached key arrives in a callback, and the choice and navigation are posted to the UI
        // thread. The cache login gets login type 3 and the sdcard flag set to true.
        new TouristUtils().getCachedTouristAccessKey(this, GameModel.getAppId(), accessKey -> runOnUiThread(() -> {
            if (!TextUtils.isEmpty(accessKey)) {
                Router.getInstance().build("/emailLogin/CacheLoginActivity")
                        .withString("access_key", accessKey).withInt("login_type", 3).withBoolean("sdcard", true)
                        .navigation();
            } else {
                new TouristLoginHelper().doTouristLogin(this);
            }
        }));
    }

    /**
     * desp: 关闭. Opened by the game's login (login_from 2), it cancels that login.
     */
    public void back(View view) {
        // Same close rule as the login record screen. A silent login is not logged out, and the
        // game gets failure code 1 whenever the menu was opened by its login.
        if (loginFrom == 2) {
            if (!GameModel.isSilentLogin()) {
                new LogoutTask().logout();
            }
            GSCallbackHelper.onLoginFailed(1, getString(ResourceUtil.getStringId(this, "gs_string_cancel_login")));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }
}
