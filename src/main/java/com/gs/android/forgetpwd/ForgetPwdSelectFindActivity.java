package com.gs.android.forgetpwd;

import android.os.Bundle;
import android.view.View;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.ResourceUtil;

/**
 * Forgotten password: choose to reset it through the account's email or its phone number (the
 * phone way only while SMS login is switched on).
 */
public class ForgetPwdSelectFindActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_forget_pwd_select_find"));
        boolean sms = GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigSmsLoginSwitchOpen();
        findViewById(ResourceUtil.getId(mContext, "gs_id_bt_find_with_tel")).setVisibility(sms ? View.VISIBLE : View.GONE);
    }

    public void findWithEmail(View view) {
        Router.getInstance().build("/forgetPwd/ForgetPwdActivity").navigation();
        finish();
    }

    public void findWithTel(View view) {
        Router.getInstance().build("/forgetPwd/ForgetPwdVerifyWithTelActivity").navigation();
        finish();
    }

    public void back(View view) {
        finish();
    }
}
