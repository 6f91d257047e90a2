/*
 * Shared base for both email-registration screens. It reads the login source from the intent
 * during onCreate and sets up the link that switches to phone login. That link calls finishChild,
 * a hook that is empty here and overridden by the password screen, then finishes and opens phone
 * login with the same source.
 */
package com.gs.android.emailRegistrationWithCodeLib;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

public class EmailRegWithCodeBaseActivity extends BaseActivity {
    /**
     * The default of 2 also applies when the intent lacks login_from, because initData uses the
     * same fallback.
     */
    protected int loginFrom = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    protected void initRegisterWithTelTv() {
        TextView registerWithTelHint = findViewById(ResourceUtil.getId(this, "gs_tv_reg_with_tel"));

        // The link is visible by default; only on the two platforms checked below is it hidden,
        // when the config is null or its SMS login switch is off.
        registerWithTelHint.setVisibility(View.VISIBLE);
        if (GameModel.getCurrentPlatform().is9626PlatForm()
                || GameModel.getCurrentPlatform().is0421PlatForm()) {
            if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigSmsLoginSwitchOpen()) {
                registerWithTelHint.setVisibility(View.VISIBLE);
            } else {
                registerWithTelHint.setVisibility(View.GONE);
            }
        }
        // The label is followed by " >", so a string "Phone" shows as "Phone >".
        registerWithTelHint.setText(String.format("%s %s", getString(ResourceUtil.getStringId(this, "gs_string_rgist_with_tel")), ">"));
        registerWithTelHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishChild runs first so a subclass can close the other registration step
                // before this one finishes and phone login opens.
                finishChild();
                finish();

                Router.getInstance().build("/emailLogin/TelLoginActivityV2")
                        .withInt("login_from", loginFrom)
                        .navigation();
                OperationsTrackDataApi.clickEventWithLogin("register_v3", "switch_tel");
            }
        });
    }

    private void initData() {
        if (getIntent() != null) {
            loginFrom = getIntent().getIntExtra("login_from", 2);
        }
    }

    public void back(View view) {
        finish();
    }

    /**
     * This does nothing by default; subclasses that must close sibling screens override it.
     */
    public void finishChild(){

    }
}
