/*
 * Prompts a guest user to bind the account, switch to another account, or skip and continue with
 * the cached account. onCreate records the prompt as shown through TouristLoginModel, whatever the
 * user then picks. The "from_pay" intent extra puts the screen in payment mode: the switch/skip
 * row is hidden, a close button and payment tip appear, and a cancelled payment is reported when
 * closing or on a passive destroy. Outside payment mode, close behaves like skip. Back is ignored,
 * so one of the buttons must be used.
 */
package com.gs.android.accountloginlib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.TouristLoginModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

public class TouristSecondLoginActivity extends BaseActivity {

    private TextView gsIdTvTouristId;
    private Button gsIdTouristBindNow;
    private TextView gsIdTvTouristSwitch;
    private TextView gsIdTvTouristSkip;
    private View gsIdLlTourist;
    private View gsIdIvClose;
    private TextView gsIdTouristTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "layout_tourist_second_login"));
        initView();
        // 保存为下次不再弹出
        TouristLoginModel touristLoginModel = new TouristLoginModel(GameModel.getApplicationContext());
        touristLoginModel.setHasShowSecondLogin();

        OperationsTrackDataApi.pageViewEventWithLogin("guest_bind", "0");
    }

    private void initView() {
        gsIdTvTouristId = findViewById(ResourceUtil.getId(this, "gs_id_tv_tourist_id"));
        gsIdTouristBindNow = findViewById(ResourceUtil.getId(this, "gs_id_tourist_bind_now"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(gsIdTouristBindNow);
        gsIdTvTouristSwitch = findViewById(ResourceUtil.getId(this, "gs_id_tv_tourist_switch"));
        gsIdTvTouristSkip = findViewById(ResourceUtil.getId(this, "gs_id_tv_tourist_skip"));
        // The switch and skip text colours are restyled only when is9626PlatForm is false.
        if (!GameModel.getCurrentPlatform().is9626PlatForm()) {
            FeatureFlagsManager.getInstance().updateTextViewColor(gsIdTvTouristSwitch);
            FeatureFlagsManager.getInstance().updateTextViewColor(gsIdTvTouristSkip);
        }
        gsIdLlTourist = findViewById(ResourceUtil.getId(this, "gs_id_ll_tourist"));
        gsIdIvClose = findViewById(ResourceUtil.getId(this, "gs_id_iv_close"));
        gsIdTouristTip = findViewById(ResourceUtil.getId(this, "gs_id_tourist_tip"));
        // In payment mode the switch/skip row is hidden, so close is the only way out besides
        // binding.
        if (getIntent().getBooleanExtra("from_pay", false)) {
            gsIdLlTourist.setVisibility(View.GONE);
            gsIdIvClose.setVisibility(View.VISIBLE);
            gsIdTouristTip.setText(getString(ResourceUtil.getStringId(this, "gs_string_tourist_pay_tip")));
        }
        User user = UserModel.getInstance().getUser();
        // With no user the id line is hidden rather than left blank.
        if (user != null) {
            gsIdTvTouristId.setText(user.getuName());
        } else {
            gsIdTvTouristId.setVisibility(View.GONE);
        }
    }

    public void bindNow(View view) {
        OperationsTrackDataApi.clickEventWithLogin("guest_bind", "bind");
        // The payment flag and payInfo are passed through unchanged. This activity is not finished
        // here.
        Router.getInstance().build("/userCenter/UserCenterTouristUpgradeActivity")
                .withBoolean("from_user_center", false)
                .withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false))
                .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                .navigation();
    }

    public void switchAccount(View view) {
        OperationsTrackDataApi.clickEventWithLogin("guest_bind", "switch");
        // Logs out and finishes all activities before opening the login menu with record type 2.
        new LogoutTask().logoutWithLoginType();
        finishAll();
        LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
        TrackDataApi.clickEvent("guest", "switch");
    }

    public void skip(View view) {
        OperationsTrackDataApi.clickEventWithLogin("guest_bind", "skip");
        // Finishes all activities before routing to WelcomeActivity with is_cache_log_in true, so
        // login continues with the cached account.
        finishAll();
        // 以缓存账号继续登录
        Router.getInstance().build("/loginMenu/WelcomeActivity").withBoolean("is_cache_log_in", true).navigation();
        TrackDataApi.clickEvent("guest", "skip");
    }

    public void close(View view) {
        // In payment mode, closing reports a payment failure with code 1 and finishes; otherwise
        // it runs skip.
        if (getIntent().getBooleanExtra("from_pay", false)) {
            GSCallbackHelper.onPayFailed(1, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_user_pay_cancel")));
            finish();
        } else {
            skip(null);
        }
    }

    @Override
    public void onBackPressed() {
        // 禁止返回
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A payment cancel is reported here only when isPassiveKill is set and the screen was
        // opened from payment.
        if (isPassiveKill){
            if (getIntent().getBooleanExtra("from_pay", false)) {
                GSCallbackHelper.onPayFailed(1, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_user_pay_cancel")));
            }
        }
    }
}
