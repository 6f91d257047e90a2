/*
 * Shows the game terms before login and reports the answer to the game. The terms version and both
 * URLs come from the intent extras, and each link opens the full-screen agreement page with its
 * URL. Agree saves the version with the night push choice, tracks the result and calls the game's
 * success callback. Refuse tracks the result, reports a refusal with code -1 and saves nothing.
 * Both close the screen first and tell the game after.
 */
package com.gs.android.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.collection.ParamDefine;
import com.gs.android.base.constant.RouterTable;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.common.GameSDKImpl;

/**
 * The game terms, shown before login: links to the terms of service and the privacy policy, a
 * night-time push choice, and agree / disagree. Agreeing keeps the consent for this terms version.
 */
public class PreLoginContractsActivity extends BaseActivity {
    private String version;
    private String termsUrl;
    private String privacyUrl;
    private CheckBox cbNightPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_pre_login_contracts"));
        // getStringExtra gives null for a missing extra, and these values are passed on as they
        // are.
        version = getIntent().getStringExtra("version");
        termsUrl = getIntent().getStringExtra("terms_url");
        privacyUrl = getIntent().getStringExtra("privacy_url");
        cbNightPush = findViewById(ResourceUtil.getId(this, "cb_gs_terms_night_push"));
        findViewById(ResourceUtil.getId(this, "tv_gs_terms_of_service")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContract(termsUrl);
            }
        });
        findViewById(ResourceUtil.getId(this, "tv_gs_terms_privacy_policy")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContract(privacyUrl);
            }
        });
        findViewById(ResourceUtil.getId(this, "btn_gs_terms_agree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree();
            }
        });
        findViewById(ResourceUtil.getId(this, "btn_gs_terms_refuse")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuse();
            }
        });
        // The page view is tracked once, when the screen is created, not on each return to it.
        TrackDataApi.pageViewEvent(ParamDefine.GAME_TERMS, "view");
    }

    /**
     * Back does not close the screen: the game waits for an answer.
     */
    @Override
    public void onBackPressed() {
    }

    private void openContract(String url) {
        Router.getInstance().build(RouterTable.ROUTER_WEB_AGREEMENT_FULL).withString("url", url).navigation(this, null);
    }

    private void agree() {
        // The checkbox is read once, so the same choice is saved and passed to the game.
        boolean enableNightPush = cbNightPush.isChecked();
        GameSDKImpl.saveGameTermsResult(version, enableNightPush);
        TrackDataApi.contractResult(ParamDefine.GAME_TERMS, "result", "agree", 0);
        finish();
        GSCallbackHelper.onGameTermsSuccess(enableNightPush);
    }

    private void refuse() {
        // The result is tracked with -1 here and 0 on agree. The -1 matches the code handed to the
        // game on refusal.
        TrackDataApi.contractResult(ParamDefine.GAME_TERMS, "result", "refuse", -1);
        finish();
        GSCallbackHelper.onGameTermsRefuse(-1, getString(ResourceUtil.getStringId(this, "gs_string_terms_refused")));
    }
}
