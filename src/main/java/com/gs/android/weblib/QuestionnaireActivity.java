/*
 * Shows a full-screen WebView that opens a questionnaire page. The URL is built from
 * Host.defaultQuestionnaireHost, the app id, the current user's access key, and the "role_id" and
 * "cp_server_id" intent extras, with a path that depends on the platform and getLangParams
 * appended. On a configuration change the view is torn down and rebuilt and the URL is built and
 * loaded again, so page state and history are lost.
 */
package com.gs.android.weblib;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gs.android.base.BaseWebActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.CustomWebView;

public class QuestionnaireActivity extends BaseWebActivity {

    private CustomWebView mWebView;
    private FrameLayout llWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_web_full"));
        initView();
        initData();
    }

    public void initView() {
        llWebView = findViewById(ResourceUtil.getId(this, "gs_layout_id_web_view"));
        // A new WebView is made each time this runs, including after a configuration change.
        mWebView = new CustomWebView(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        llWebView.addView(mWebView, layoutParams);
    }

    public void initData() {
        String questionnaireUrl = Host.defaultQuestionnaireHost;
        User user = UserModel.getInstance().getUser();
        String roleId = getIntent().getStringExtra("role_id");
        String serverId = getIntent().getStringExtra("cp_server_id");
        // Example: host H, app id 10, no user, role "r1" and no server extra give
        // "H/?game_id=10&access_key=&role_id=r1&cp_server_id=null". Missing extras become the text
        // "null", and values are joined without encoding.
        String url = questionnaireUrl + "/?game_id=" + GameModel.getAppId() + "&access_key=" + (user != null ? user.getAccessKey() : "") + "&role_id=" + roleId + "&cp_server_id=" + serverId;
        if (GameModel.getCurrentPlatform().is0914PlatForm()) {
            url = questionnaireUrl + "/questionnaire.html" + "?game_id=" + GameModel.getAppId() + "&access_key=" + (user != null ? user.getAccessKey() : "") + "&role_id=" + roleId + "&cp_server_id=" + serverId;
        }
        // The two platform checks run in order, so if both were true the "/sdk/question/" path
        // would win because it is assigned last.
        if (GameModel.getCurrentPlatform().is0421PlatForm()){
            url = questionnaireUrl + "/sdk/question/" + "?game_id=" + GameModel.getAppId() + "&access_key=" + (user != null ? user.getAccessKey() : "") + "&role_id=" + roleId + "&cp_server_id=" + serverId;
        }
        // The result of getLangParams is appended as-is, so it must supply its own separator.
        url += getLangParams(url);
        mWebView.loadUrl(url);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The old WebView is destroyed before the content view is replaced; initView and initData
        // then build and load a fresh one.
        mWebView.destroy();
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_web_full"));
        initView();
        initData();
    }

    //webView  功能按钮
    public void webBack(View v){
        if(mWebView.canGoBack()){
            mWebView.goBack();
        }
    }

    public void webForward(View v){
        if(mWebView.canGoForward()){
            mWebView.goForward();
        }
    }

    public void webRefresh(View v){
        mWebView.reload();
    }

    public void webClose(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mWebView != null) {
            ((ViewGroup)llWebView.getParent()).removeAllViews();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

}
