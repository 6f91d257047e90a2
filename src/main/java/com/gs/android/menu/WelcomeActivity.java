/*
 * Shows a welcome-back screen after login and then completes the login. Message 1000 calls
 * loginSuccess after 3000 ms, or after 0 ms with the layout hidden for a cache login when
 * LocalConfigManager says to skip the welcome. loginSuccess notifies the game through
 * GSCallbackHelper, passes the user to the announcement, quick-login, network-probe and push
 * services, then finishes. The switch control cancels that pending message, logs out and opens the
 * login menu instead. With no logged-in user, the activity reports a login failure and closes at
 * once.
 */
package com.gs.android.menu;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.LocalConfigManager;
import com.gs.android.base.constant.LoginType;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.service.AnnouncementService;
import com.gs.android.base.service.IPushAuthService;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.service.QLoginService;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.userinfor.UserRedDotInformationManager;
import com.gs.android.base.utils.Base64;
import com.gs.android.base.utils.BolDohmUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gsc.networkprobe.GscNetworkProbeHelper;

import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends BaseActivity implements Handler.Callback {
    /**
     * Created only in the logged-in branch of onCreate; initEvent and switchAccount rely on that
     * branch having run.
     */
    private Handler handler;
    private TextView tvGsWelName;
    private TextView tvSwitch;
    /**
     * These are not assigned in this class, so they keep Java's default of 0 unless set elsewhere;
     * finish passes them to overridePendingTransition.
     */
    protected int mEnterAnimation;
    protected int mExitAnimation;
    private boolean needAfterLoginUserBindGuide = false;
    private boolean isFromCacheLogin = false;
    private RelativeLayout rlWelcomeRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User currentUser= UserModel.getInstance().getUser();
        if(currentUser != null && !TextUtils.isEmpty(currentUser.getUid())){
            // initData must run before initEvent and the tracking below, because both read
            // isFromCacheLogin.
            initData();
            setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_welcome"));
            // Bound to the main looper with this activity as its callback, so handleMessage runs
            // on the UI thread.
            handler = new Handler(Looper.getMainLooper(), this);
            initView();
            initEvent();
            try{
                new SimpleDataModel(GameModel.getApplicationContext()).saveLastLoginType(String.valueOf(currentUser.getLoginType()));
                Map<String,String> param = new HashMap<>();
                // getLoginType turns the type into a report code, e.g. an email login gives "6".
                param.put("type",getLoginType(currentUser.getLoginType()));
                param.put("x", BolDohmUtils.getX());
                param.put("lang",GameModel.getLang());
                param.put("is_new_user", String.valueOf(currentUser.getIsNewUser()));
                TrackDataApi.pageViewEvent("greet","greet",param);
                // cachelogin is "1" for a login from a saved key and "2" otherwise.
                OperationsTrackDataApi.apiEvent("login_bar", "result",
                        OperationsTrackDataApi.createStringHashMap("method",
                                OperationsTrackDataApi.getOperationLoginType(currentUser.getLoginType()), "cachelogin",
                                isFromCacheLogin ? "1" : "2")
                        , OperationsTrackDataApi.TRACK_FROM.LOG_IN);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            // No layout is set on this path; the game gets code 3 and the activity closes.
            GSCallbackHelper.onLoginFailed(3, "user is empty");
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The empty body swallows Back, so the screen can only be left through the delayed login or
     * the switch control.
     */
    @Override
    public void onBackPressed() {

    }

    private void initData() {
        // With no intent, both flags keep their false defaults.
        if(getIntent() != null) {
            isFromCacheLogin = getIntent().getBooleanExtra("is_cache_log_in", false);
            // No login screen sets the extra: a login that is not from a saved key asks for the guide.
            needAfterLoginUserBindGuide = getIntent().getBooleanExtra("need_after_login_user_bind", !isFromCacheLogin);
        }
    }

    private void initView() {
        rlWelcomeRoot = findViewById(ResourceUtil.getId(mContext, "rl_gs_welcome_root"));
        tvGsWelName = findViewById(ResourceUtil.getId(mContext, "tv_gs_wel_name"));
        tvSwitch = findViewById(ResourceUtil.getId(mContext, "tv_gs_wel_switch"));
        tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAccount(v);
            }
        });
        // Feature flags may replace the switch icon under the "welcomeIcon" key.
        FeatureFlagsManager.getInstance().updateTvLeftDrawable(tvSwitch,"welcomeIcon");
        User user = UserModel.getInstance().getUser();
        String welcomeText = getString(ResourceUtil.getStringId(this, "gs_string_welcome_back"));
        if (user != null) {
            // The text is the name, a comma, then the localized welcome string.
            tvGsWelName.setText(user.getuName() + "," + welcomeText);
        } else {
            tvGsWelName.setText(welcomeText);
        }
    }

    private void initEvent() {
        // Skipping needs both the config setting and a cache login; even with a 0 ms delay the
        // message goes through the queue, so loginSuccess runs after onCreate returns.
        if(LocalConfigManager.getInstance().ignoredShowWelcome() && isFromCacheLogin) {
            handler.sendEmptyMessageDelayed(1000, 0);
            if(rlWelcomeRoot != null) {
                rlWelcomeRoot.setVisibility(View.GONE);
            }
        }else{
            //使用Handler实现延迟跳转
            handler.sendEmptyMessageDelayed(1000, 3000);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every exit path, including the failed-login path in onCreate.
        overridePendingTransition(mEnterAnimation,
                mExitAnimation);
    }

    /**
     * 登陆成功，回调给游戏
     */
    private void loginSuccess() {
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            //取消点击事件
            if(tvSwitch != null){
                // Removing the listener stops a switch tap once the success callback is being
                // sent.
                tvSwitch.setOnClickListener(null);
            }
            // Concatenation binds tighter than the ternary, so an empty name logs "" with no uid,
            // while a named user logs Base64 of the name bytes, ":" and the uid.
            CollectionApi.simpleLogWithAction("welcome", true, 7020,
                    TextUtils.isEmpty(user.getuName()) ? "" : Base64.encode(user.getuName().getBytes())
                            + ":" + user.getUid());
            //登录成功通知公告更新
            AnnouncementService.INSTANCE.setUserInfo(user);
            UserRedDotInformationManager.getInstance().clearBindInfoMap();
            GSCallbackHelper.onLoginSuccess(user);
            QLoginService.INSTANCE.login(user.getUid());
            //9626/0421 需要绑定引导时先绑定信息，否则直接请求系统公告
            if ((GameModel.getCurrentPlatform().is9626PlatForm() || GameModel.getCurrentPlatform().is0421PlatForm()) && this.needAfterLoginUserBindGuide) {
                // The bind request is sent with the user's access key.
                UserInformationService.INSTANCE.userInformationBind(user.getAccessKey());
            } else {
                AnnouncementService.INSTANCE.getAnnouncementData();
            }

            /**
             * 请求网络时测试服务
             * 传递参数
             * context 上下文
             * configUrl
             * appId
             * userId
             * udid
             */

            GscNetworkProbeHelper.requestConfig(GameModel.getApplicationContext(),
                    Host.contractsConfigHost,
                    GameModel.getAppId(),
                    user.getUid(),
                    GameModel.getUdid());

            // Any failure inside startPushAfterLogin is ignored, so push setup cannot stop the
            // finish below.
            startPushAfterLogin();

        } else {
            // With no user, only code 7021 is logged; the game gets no callback, but the activity
            // still finishes.
            CollectionApi.simpleLogWithAction("welcome", false, 7021,
                    "user is mull");
        }
        finish();
    }

    private void startPushAfterLogin() {
        try {
            // The service is looked up by its router path; a null result or any exception means
            // push is simply not started.
            IPushAuthService pushAuthService = (IPushAuthService) Router.getInstance().build("/pushauthlib/PushAuthServiceImpl").navigation();
            if (pushAuthService != null) {
                pushAuthService.startPushDefault();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public void switchAccount(View view) {
        // Without removing message 1000, the delayed loginSuccess could still report this account
        // to the game after the switch.
        handler.removeMessages(1000);
        AnnouncementService.INSTANCE.setUserInfo(null);
        try {
            TrackDataApi.pageViewEvent("greet","switch");
            OperationsTrackDataApi.clickEventWithLogin("login_bar","switch");
            new LogoutTask().logoutWithLoginType();
            LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if logout or the menu jump throws.
        finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 1000 triggers any action, but true is returned for every message, so each one
        // counts as handled.
        switch (msg.what) {
            case 1000:
                loginSuccess();
                break;
        }
        return true;
    }

    private String getLoginType(int loginType){
        // Unlisted types give "-1"; e.g. LOGIN_TYPE_TWITTER gives "10".
        String result="";
        switch (loginType){
            case LoginType.LOGIN_TYPE_EMAIL:
                result="6";
                break;
            case LoginType.LOGIN_TYPE_GOOGLE:
                result="7";
                break;
            case LoginType.LOGIN_TYPE_APPLE:
                result="4";
                break;
            case LoginType.LOGIN_TYPE_FACEBOOK:
                result="9";
                break;
            case LoginType.LOGIN_TYPE_TEL:
                result="8";
                break;
            case LoginType.LOGIN_TYPE_TOURIST:
                result="1";
                break;
            case LoginType.LOGIN_TYPE_TWITTER:
                result="10";
                break;
            case LoginType.LOGIN_TYPE_QRCODE:
                result="11";
                break;
            default:
                result="-1";
                break;
        }
        return result;
    }
}
