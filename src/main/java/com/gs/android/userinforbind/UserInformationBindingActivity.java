/*
 * Shows the account-binding screen: one row each for email and phone, plus Google, Apple, Facebook
 * and Twitter rows that GameModel.sdkConfig switches show or hide, all styled through
 * FeatureFlagsManager. onCreate finds and styles the views and wires the email and phone rows to
 * onClick. initData then asks the login host's bind.info endpoint for the current user's binding
 * states. On success the states become a Bundle of strings, which is also handed to
 * UserRedDotInformationManager, and each refresh method redraws its row: label, arrow, click
 * action and red dot all follow its state. Leaving the screen returns that Bundle as the activity
 * result and, when the caller asked for it, notifies GSCallbackHelper.
 */
package com.gs.android.userinforbind;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.LocalConfigManager;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.router.RouterProxy;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.userinfor.UserRedDotInformationManager;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.userinforbind.module.BindInforData;
import com.gs.android.userinforbind.util.UserBindInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the email and phone rows route through onClick, because their action depends on the
 * BindInforData stored in the row's tag; the third-party rows get their own lambdas in the refresh
 * methods.
 */
public class UserInformationBindingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "needCallBack" extra in onCreate; when true, both exit paths call
     * GSCallbackHelper.onBindInfoViewClosed after setting the result.
     */
    private boolean needCallback = false;

    //email
    private LinearLayout mUserInformationEmailLlBindGo;
    /**
     * The email block holds the row, its status text, the background container, red dot, action
     * label, arrow and icon; refreshEmailUI rewrites all of these on every successful query.
     */
    private TextView mUserInformationEmailStatusTv;
    private RelativeLayout mUserInforEmailContent;
    private ImageView bindEmailRedDot;
    private TextView bindEmailGo;
    private ImageView bindEmailArrow;
    private ImageView emailIcon;

    //phone
    private LinearLayout mUserInformationTelLlBindGo;
    /**
     * Same layout as the email block; refreshTelUI shows the country code and number in the status
     * text.
     */
    private TextView mUserInformationTelStatusTv;
    private RelativeLayout mUserInforTelContent;
    private ImageView bindTelRedDot;
    private TextView bindTelGo;
    private ImageView bindTelArrow;
    private ImageView telIcon;

    //google
    private LinearLayout mUserInformationGoogleLlBindGo;
    /**
     * The Google and Apple blocks are found in initView and updateUI on every platform, but their
     * red dots are only looked up on the 9626 or 0421 platform.
     */
    private TextView mUserInformationGoogleStatusTv;
    private RelativeLayout mUserInforGoogleContent;
    private ImageView bindGoogleRedDot;
    private TextView bindGoogleGo;
    private ImageView bindGoogleArrow;

    //apple
    private LinearLayout mUserInformationAppleBindLlGo;
    private TextView mUserInformationAppleStatusTv;
    private RelativeLayout mUserInforAppleContent;
    private ImageView bindAppleRedDot;
    private TextView bindAppleGo;
    private ImageView bindAppleArrow;

    /**
     * Starts empty, so leaving before the first bind.info reply returns RESULT_OK with no state
     * extras; updateData replaces it with a fresh Bundle on each success.
     */
    private Bundle callBackBundle = new Bundle();

    // FaceBook
    private LinearLayout mUserInformationFbBindGo;
    private RelativeLayout mUserInforFbContent;
    private ImageView bindFbRedDot;
    private TextView bindFbGo;
    private TextView bindContentTitleFb;
    private TextView bindContentStatusFb;
    private ImageView bindFbArrow;
    private ImageView fbIcon;

    //Twitter
    private RelativeLayout mUserInforTwContent;
    private LinearLayout mUserInformationTwBindGo;
    private ImageView bindTwRedDot;
    private TextView bindTwGo;
    private TextView bindContentTitleTw;
    private TextView bindContentStatusTw;
    private ImageView bindTwArrow;
    private ImageView twIcon;

    // 设置头部
    private TextView bindContentTitleGoogle;
    private TextView bindContentTitleApple;

    // 内容分割线
    private View fbLine;
    private View twLine;
    private View googleLine;
    private View appleLine;
    private View telLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and every view id are resolved by name through ResourceUtil rather than
        // generated R constants.
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_user_infor_bind"));

        // Order matters: initEvent needs the email and phone rows found by initView. initData must
        // come last because its reply writes into all of those views.
        initView();
        initEvent();
        initData();
        // needCallback is read after initData has started, but the reply arrives through a
        // callback, and needCallback is only used when leaving the screen, so this order has no
        // effect.
        Intent intent = getIntent();
        if (intent != null) {
            needCallback = intent.getBooleanExtra("needCallBack", false);
        }
        // Reports one page view per creation. onNewIntent refreshes the data without sending this
        // event again.
        OperationsTrackDataApi.pageViewEvent("bind_info_page", "0");
    }

    /**
     * Visibility of the optional rows is decided once here from config. The refresh methods later
     * read that visibility to decide whether a red dot may appear.
     */
    private void initView() {
        mUserInformationEmailStatusTv = findViewById(ResourceUtil.getId(this, "gs_id_tv_user_infor_email_status"));
        mUserInformationEmailLlBindGo = findViewById(ResourceUtil.getId(this, "gs_id_ll_user_infor_email"));

        mUserInformationTelStatusTv = findViewById(ResourceUtil.getId(this, "gs_id_tv_user_infor_tel_status"));
        mUserInformationTelLlBindGo = findViewById(ResourceUtil.getId(this, "gs_id_ll_user_infor_tel"));

        mUserInforEmailContent = findViewById(ResourceUtil.getId(this, "gs_id_rl_user_infor_email"));
        mUserInforTelContent = findViewById(ResourceUtil.getId(this, "gs_id_rl_user_infor_tel"));
        telLine = findViewById(ResourceUtil.getId(this, "gs_id_vw_user_infor_line"));
        bindEmailRedDot = findViewById(ResourceUtil.getId(this, "gs_id_iv_user_infor_email_dot"));
        bindTelRedDot = findViewById(ResourceUtil.getId(this, "gs_id_iv_user_infor_tel_dot"));

        mUserInformationGoogleStatusTv = findViewById(ResourceUtil.getId(this, "gs_id_tv_user_infor_google_status"));
        mUserInformationGoogleLlBindGo = findViewById(ResourceUtil.getId(this, "gs_id_ll_user_infor_google"));

        mUserInformationAppleStatusTv = findViewById(ResourceUtil.getId(this, "gs_id_tv_user_infor_apple_status"));
        mUserInformationAppleBindLlGo = findViewById(ResourceUtil.getId(this, "gs_id_ll_user_infor_apple"));

        mUserInforGoogleContent = findViewById(ResourceUtil.getId(this, "gs_id_rl_google_bind"));
        mUserInforAppleContent = findViewById(ResourceUtil.getId(this, "gs_id_rl_apple_bind"));
        googleLine = findViewById(ResourceUtil.getId(this, "gs_id_vw_google_line"));
        appleLine = findViewById(ResourceUtil.getId(this, "gs_id_vw_apple_line"));

        // Google row and divider toggle as a pair. If config is missing (sdkConfig null), the row
        // is hidden.
        if (mUserInforGoogleContent != null && googleLine != null) {
            if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableGoogleBindOpen()) {
                mUserInforGoogleContent.setVisibility(View.VISIBLE);
                googleLine.setVisibility(View.VISIBLE);
            } else {
                mUserInforGoogleContent.setVisibility(View.GONE);
                googleLine.setVisibility(View.GONE);
            }
        }

        // The Apple row uses the same rule as Google, driven by isConfigEnableAppleBindOpen.
        if (mUserInforAppleContent != null && appleLine != null) {
            if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableAppleBindOpen()) {
                mUserInforAppleContent.setVisibility(View.VISIBLE);
                appleLine.setVisibility(View.VISIBLE);
            } else {
                mUserInforAppleContent.setVisibility(View.GONE);
                appleLine.setVisibility(View.GONE);
            }
        }

        // Resolves and styles the action labels, arrows and icons for email, phone, Google and
        // Apple before the platform block, because refreshEmailUI and refreshTelUI use those views
        // without null checks.
        updateUI();

        // Only on these two platforms are the third-party rows and the per-row red dots wired up;
        // on any other platform the phone row keeps its layout visibility and the Facebook and
        // Twitter views stay null.
        if (GameModel.getCurrentPlatform().is9626PlatForm() || GameModel.getCurrentPlatform().is0421PlatForm()) {
            mUserInforFbContent = findViewById(ResourceUtil.getId(this, "gs_id_rl_fb_bind"));
            mUserInforTwContent = findViewById(ResourceUtil.getId(this, "gs_id_rl_tw_bind"));
            fbLine = findViewById(ResourceUtil.getId(this, "gs_id_vw_fb_line"));
            twLine = findViewById(ResourceUtil.getId(this, "gs_id_vw_tw_line"));

            // The Google and Apple red dots are found here too, so on other platforms updateRedDot
            // receives null for them and returns at once.
            bindFbRedDot = findViewById(ResourceUtil.getId(this, "gs_id_img_fb_bind_dot"));
            bindGoogleRedDot = findViewById(ResourceUtil.getId(this, "gs_id_img_google_bind_dot"));
            bindAppleRedDot = findViewById(ResourceUtil.getId(this, "gs_id_img_apple_bind_dot"));
            bindTwRedDot = findViewById(ResourceUtil.getId(this, "gs_id_img_tw_bind_dot"));

            bindContentTitleFb = findViewById(ResourceUtil.getId(this, "gs_id_tv_user_infor_fb"));
            bindContentTitleTw = findViewById(ResourceUtil.getId(this, "gs_id_tv_user_infor_tw"));
            bindContentStatusFb = findViewById(ResourceUtil.getId(this, "gs_id_tv_user_infor_fb_status"));
            bindContentStatusTw = findViewById(ResourceUtil.getId(this, "gs_id_tv_user_infor_tw_status"));
            bindContentTitleGoogle = findViewById(ResourceUtil.getId(this, "gs_id_tv_user_infor_google"));
            bindContentTitleApple = findViewById(ResourceUtil.getId(this, "gs_id_tv_user_infor_apple"));

            // Phone visibility is config-driven only on these platforms. refreshTelUI checks this
            // visibility before touching the phone red dot.
            if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableSmsBindOpen()) {
                mUserInforTelContent.setVisibility(View.VISIBLE);
                telLine.setVisibility(View.VISIBLE);
            } else {
                mUserInforTelContent.setVisibility(View.GONE);
                telLine.setVisibility(View.GONE);
            }
            if (mUserInforFbContent != null && fbLine != null) {
                if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableFacebookBindOpen()) {
                    mUserInforFbContent.setVisibility(View.VISIBLE);
                    fbLine.setVisibility(View.VISIBLE);
                } else {
                    mUserInforFbContent.setVisibility(View.GONE);
                    fbLine.setVisibility(View.GONE);
                }
            }
            // Twitter needs both the config switch and LocalConfigManager.canShowTwitterView to be
            // visible; the bundle in updateData only checks the config switch.
            if (mUserInforTwContent != null && twLine != null) {
                if (GameModel.sdkConfig != null
                        && GameModel.sdkConfig.isConfigEnableTwitterBindOpen()
                        && LocalConfigManager.getInstance().canShowTwitterView()) {
                    mUserInforTwContent.setVisibility(View.VISIBLE);
                    twLine.setVisibility(View.VISIBLE);
                } else {
                    mUserInforTwContent.setVisibility(View.GONE);
                    twLine.setVisibility(View.GONE);
                }
            }

            mUserInformationFbBindGo = findViewById(ResourceUtil.getId(this, "gs_id_ll_user_infor_fb"));
            bindFbArrow = findViewById(ResourceUtil.getId(this, "gs_id_fb_bind_arrow"));
            fbIcon = findViewById(ResourceUtil.getId(this, "gs_id_img_fb_bind"));
            bindFbGo = findViewById(ResourceUtil.getId(this, "gs_id_fb_bind_go"));

            mUserInformationTwBindGo = findViewById(ResourceUtil.getId(this, "gs_id_ll_user_infor_tw"));
            bindTwArrow = findViewById(ResourceUtil.getId(this, "gs_id_tw_bind_arrow"));
            twIcon = findViewById(ResourceUtil.getId(this, "gs_id_img_tw_bind"));
            bindTwGo = findViewById(ResourceUtil.getId(this, "gs_id_tw_bind_go"));
            // Must run after the Facebook and Twitter labels, arrows and icons above are found,
            // since it styles exactly those views.
            updateThirdUI();
        }
    }

    /**
     * Applies the FeatureFlagsManager text color, arrow tint and icon keys ("bindFbIcon",
     * "bindTwIcon") to the Facebook and Twitter rows, in the same way updateUI does for the other
     * four.
     */
    private void updateThirdUI() {
        FeatureFlagsManager.getInstance().updateTextViewColor(bindFbGo);
        FeatureFlagsManager.getInstance().updateTextViewColor(bindTwGo);
        FeatureFlagsManager.getInstance().updateImageViewColor(bindFbArrow);
        FeatureFlagsManager.getInstance().updateImageViewColor(bindTwArrow);

        FeatureFlagsManager.getInstance().updateImageSource(fbIcon, "bindFbIcon");
        FeatureFlagsManager.getInstance().updateImageSource(twIcon, "bindTwIcon");
    }

    /**
     * When the activity is brought back with a new intent, only the bind states are queried again
     * and redrawn. needCallback is not re-read from the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

    /**
     * Despite its name, this only looks up and styles views, with no bind data involved. The email
     * and phone icons get their FeatureFlagsManager images under the keys "bindMailIcon" and
     * "bindPhoneIcon".
     */
    private void updateUI() {
        bindEmailGo = findViewById(ResourceUtil.getId(this, "gs_id_email_bind_go"));
        bindTelGo = findViewById(ResourceUtil.getId(this, "gs_id_tel_bind_go"));
        bindGoogleGo = findViewById(ResourceUtil.getId(this, "gs_id_google_bind_go"));
        bindAppleGo = findViewById(ResourceUtil.getId(this, "gs_id_apple_bind_go"));

        bindEmailArrow = findViewById(ResourceUtil.getId(this, "gs_id_email_bind_arrow"));
        bindTelArrow = findViewById(ResourceUtil.getId(this, "gs_id_tel_bind_arrow"));
        bindGoogleArrow = findViewById(ResourceUtil.getId(this, "gs_id_google_bind_arrow"));
        bindAppleArrow = findViewById(ResourceUtil.getId(this, "gs_id_apple_bind_arrow"));

        emailIcon = findViewById(ResourceUtil.getId(this, "gs_id_iv_user_infor_email"));
        telIcon = findViewById(ResourceUtil.getId(this, "gs_id_iv_user_infor_tel"));

        FeatureFlagsManager.getInstance().updateTextViewColor(bindEmailGo);
        FeatureFlagsManager.getInstance().updateTextViewColor(bindTelGo);
        FeatureFlagsManager.getInstance().updateTextViewColor(bindGoogleGo);
        FeatureFlagsManager.getInstance().updateTextViewColor(bindAppleGo);

        FeatureFlagsManager.getInstance().updateImageViewColor(bindEmailArrow);
        FeatureFlagsManager.getInstance().updateImageViewColor(bindTelArrow);
        FeatureFlagsManager.getInstance().updateImageViewColor(bindGoogleArrow);
        FeatureFlagsManager.getInstance().updateImageViewColor(bindAppleArrow);

        FeatureFlagsManager.getInstance().updateImageSource(emailIcon, "bindMailIcon");
        FeatureFlagsManager.getInstance().updateImageSource(telIcon, "bindPhoneIcon");
    }

    /**
     * Google, Apple, Facebook and Twitter rows get no listener here. Their click handlers are set,
     * or cleared, by the refresh methods once the bind state is known.
     */
    private void initEvent() {
        mUserInformationEmailLlBindGo.setOnClickListener(this);
        mUserInformationTelLlBindGo.setOnClickListener(this);
    }

    /**
     * Presumably wired as an onClick from the layout, since it takes a View and nothing in this
     * class calls it.
     */
    public void back(View view) {
        // The result must be set before finish(), or the caller would not receive the bundle.
        setActivityResult();
        finish();
        if (needCallback) {
            GSCallbackHelper.onBindInfoViewClosed();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed(), which finishes the activity, so the result is
        // delivered.
        setActivityResult();
        super.onBackPressed();
        if (needCallback) {
            GSCallbackHelper.onBindInfoViewClosed();
        }
    }

    /**
     * Runs from onCreate and onNewIntent. Each reply fully redraws every row and replaces
     * callBackBundle.
     */
    private void initData() {
        User user = UserModel.getInstance().getUser();
        // With no logged-in user the request still goes out, with an empty "access_key" value.
        String accessKey = "";
        if (user != null) {
            accessKey = user.getAccessKey();
        }
        Map<String, String> map = new HashMap<>();
        map.put("access_key", accessKey);
        // The callback is built with this activity, and every success path writes straight into
        // this activity's views.
        NetworkUtil.execute(Host.loginHost, "/gapi/client/account/bind.info", map, new SimpleHttpCallback<BindInforData>(BindInforData.class, this) {
            @Override
            public void onRequestSuccess(BindInforData data) {
                if (data != null) {
                    // updateData runs first, so the stored state map is current before any row is
                    // redrawn.
                    updateData(data);
                    refreshEmailUI(data);
                    refreshTelUI(data);
                    refreshGoogleUI(data);
                    refreshAppleUI(data);
                    refreshFbUI(data);
                    refreshTwUI(data);
                    // A successful query is tracked with code 0 and an empty message. A null body
                    // is tracked as a failure with a fixed code and "data_error", and leaves the
                    // screen as it was.
                    TrackUserBindInforUtil.trackQueryBindInfor(true, 0, "");
                } else {
                    TrackUserBindInforUtil.trackQueryBindInfor(false, 30000, "data_error");
                }
            }

            @Override
            public void onRequestFailed(int errorCode, String errorMessage, Map<String, Object> remarkData) {
                // On failure the server message is shown as a toast and tracked. The rows keep
                // whatever state they showed before.
                ToastUtils.showToast(errorMessage);
                TrackUserBindInforUtil.trackQueryBindInfor(false, errorCode, errorMessage);
            }
        });
    }

    /**
     * Builds the per-type state strings returned to the caller. A type whose bind switch is off is
     * reported as "-1" instead of its real state. Example: on the 9626 platform with Facebook
     * enabled and state 0 but Twitter disabled, facebookEffectiveState is "0" and
     * twitterEffectiveState is "-1".
     */
    private void updateData(BindInforData data) {
        callBackBundle = new Bundle();
        //如果是9626或0421 则加上第三方绑定模块
        if (GameModel.getCurrentPlatform().is9626PlatForm() ||  GameModel.getCurrentPlatform().is0421PlatForm()) {
            // On these platforms, phone, Facebook and Twitter are each masked by their config
            // switch. Elsewhere only the phone key is written, with its raw state, and no Facebook
            // or Twitter keys exist.
            callBackBundle.putString("telEffectiveState", GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableSmsBindOpen() ? String.valueOf(data.telEffectiveState) : "-1");
            callBackBundle.putString("facebookEffectiveState", GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableFacebookBindOpen() ? String.valueOf(data.facebookEffectiveState) : "-1");
            callBackBundle.putString("twitterEffectiveState", GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableTwitterBindOpen() ? String.valueOf(data.twitterEffectiveState) : "-1");
        } else {
            callBackBundle.putString("telEffectiveState", String.valueOf(data.telEffectiveState));
        }
        // Email is never masked, since its row has no visibility switch in this class.
        callBackBundle.putString("emailEffectiveState", String.valueOf(data.emailEffectiveState));
        callBackBundle.putString("googleEffectiveState", GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableGoogleBindOpen() ? String.valueOf(data.googleEffectiveState) : "-1");
        callBackBundle.putString("appleEffectiveState", GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableAppleBindOpen() ? String.valueOf(data.appleEffectiveState) : "-1");
        //保存绑定状态
        if (callBackBundle != null && !callBackBundle.isEmpty()) {
            // Copies the bundle into a plain String map for UserRedDotInformationManager, so both
            // hold the same keys and values.
            HashMap<String, String> map = new HashMap<>();
            for (String key : callBackBundle.keySet()) {
                map.put(key, callBackBundle.getString(key));
            }
            UserRedDotInformationManager.getInstance().setBindInfoMap(map);
        }
    }

    /**
     * Returns RESULT_OK with whatever callBackBundle holds at that moment, which is empty if no
     * query has succeeded yet.
     */
    private void setActivityResult() {
        Intent intent = new Intent();
        intent.putExtras(callBackBundle);
        setResult(RESULT_OK, intent);
    }

    /**
     * A state of 1 is treated as bound; any other value is treated as unbound. The same pattern is
     * used in refreshAppleUI, refreshFbUI and refreshTwUI.
     */
    private void refreshGoogleUI(BindInforData data) {
        if (data == null) {
            return;
        }
        if (data.googleEffectiveState == 1) {
            //google绑定情况
            if (mUserInformationGoogleLlBindGo != null) {
                // Clearing the listener makes a bound row inert, so it cannot open the bind flow
                // again.
                mUserInformationGoogleLlBindGo.setOnClickListener(null);
            }
            if (bindGoogleGo != null) {
                bindGoogleGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_already_bound")));
            }
            if (bindGoogleArrow != null) {
                bindGoogleArrow.setVisibility(View.INVISIBLE);
            }
            // When bound, the status line is hidden and the title is centred vertically so it does
            // not sit off-centre. The unbound branch below removes the rule again, so repeated
            // refreshes can move between the two states.
            if (bindContentTitleGoogle != null && mUserInformationGoogleStatusTv != null) {
                mUserInformationGoogleStatusTv.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bindContentTitleGoogle.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                bindContentTitleGoogle.setLayoutParams(params);
            }
        } else {
            //google未绑定情况
            if (mUserInformationGoogleLlBindGo != null) {
                // Opens the Google login screen through RouterProxy in bind mode ("is_bind" true).
                // It tracks "method" 5 with "button" 1; the other rows use 1 for email, 2 phone, 3
                // Facebook, 4 Twitter and 6 Apple.
                mUserInformationGoogleLlBindGo.setOnClickListener(v -> {
                    TrackUserBindInforUtil.trackGoBindInfor("bind_google");
                    OperationsTrackDataApi.clickEvent("bind_info_page", "bind", OperationsTrackDataApi.createStringHashMap("method","5","button","1"));
                    RouterProxy.getInstance().build("/googleLogin/GoogleLoginActivity").withBoolean("is_bind", true).navigation();
                });
            }
            if (bindGoogleGo != null) {
                bindGoogleGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_go_to_bind")));
            }
            if (bindGoogleArrow != null) {
                bindGoogleArrow.setVisibility(View.VISIBLE);
            }
            if (bindContentTitleGoogle != null && mUserInformationGoogleStatusTv != null) {
                mUserInformationGoogleStatusTv.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bindContentTitleGoogle.getLayoutParams();
                params.removeRule(RelativeLayout.CENTER_VERTICAL);
                bindContentTitleGoogle.setLayoutParams(params);
            }
        }
        // The red dot is only considered for a row that initView left visible, so a config-hidden
        // row never records a dot showing.
        if (mUserInforGoogleContent != null && mUserInforGoogleContent.getVisibility() == View.VISIBLE) {
            updateRedDot(bindGoogleRedDot, "googleEffectiveState", data.googleEffectiveState);
        }
    }

    /**
     * Mirrors refreshGoogleUI for the Apple row, routing to the Apple login screen in bind mode
     * when unbound.
     */
    private void refreshAppleUI(BindInforData data) {
        if (data == null) {
            return;
        }

        if (data.appleEffectiveState == 1) {
            //apple绑定情况
            if (mUserInformationAppleBindLlGo != null) {
                mUserInformationAppleBindLlGo.setOnClickListener(null);
            }
            if (bindAppleGo != null) {
                bindAppleGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_already_bound")));
            }
            if (bindAppleArrow != null) {
                bindAppleArrow.setVisibility(View.INVISIBLE);
            }
            if (bindContentTitleApple != null && mUserInformationAppleStatusTv != null) {
                mUserInformationAppleStatusTv.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bindContentTitleApple.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                bindContentTitleApple.setLayoutParams(params);
            }
        } else {
            //apple未绑定情况
            if (mUserInformationAppleBindLlGo != null) {
                mUserInformationAppleBindLlGo.setOnClickListener(v -> {
                    TrackUserBindInforUtil.trackGoBindInfor("bind_apple");
                    OperationsTrackDataApi.clickEvent("bind_info_page", "bind", OperationsTrackDataApi.createStringHashMap("method","6","button","1"));
                    RouterProxy.getInstance().build("/appleLogin/AppleLoginActivity").withBoolean("is_bind", true).navigation();
                });
            }
            if (bindAppleGo != null) {
                bindAppleGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_go_to_bind")));
            }
            if (bindAppleArrow != null) {
                bindAppleArrow.setVisibility(View.VISIBLE);
            }
            if (bindContentTitleApple != null && mUserInformationAppleStatusTv != null) {
                mUserInformationAppleStatusTv.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bindContentTitleApple.getLayoutParams();
                params.removeRule(RelativeLayout.CENTER_VERTICAL);
                bindContentTitleApple.setLayoutParams(params);
            }
        }
        if (mUserInforAppleContent != null && mUserInforAppleContent.getVisibility() == View.VISIBLE) {
            updateRedDot(bindAppleRedDot, "appleEffectiveState", data.appleEffectiveState);
        }
    }

    /**
     * Does nothing outside the 9626 and 0421 platforms, where the Facebook views were never looked
     * up.
     */
    private void refreshFbUI(BindInforData data) {
        if (data == null) {
            return;
        }
        // This platform check repeats the one in initView. Without it, the null checks below would
        // still keep other platforms from doing anything.
        if (GameModel.getCurrentPlatform().is9626PlatForm() || GameModel.getCurrentPlatform().is0421PlatForm()) {
            if (data.facebookEffectiveState == 1) {
                if (mUserInformationFbBindGo != null) {
                    mUserInformationFbBindGo.setOnClickListener(null);
                }
                if (bindFbGo != null) {
                    bindFbGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_already_bound")));
                }
                if (bindFbArrow != null) {
                    bindFbArrow.setVisibility(View.INVISIBLE);
                }
                if (bindContentTitleFb != null && bindContentStatusFb != null) {
                    bindContentStatusFb.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bindContentTitleFb.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    bindContentTitleFb.setLayoutParams(params);
                }
            } else {
                if (mUserInformationFbBindGo != null) {
                    mUserInformationFbBindGo.setOnClickListener(v -> {
                        TrackUserBindInforUtil.trackGoBindInfor("bind_facebook");
                        OperationsTrackDataApi.clickEvent("bind_info_page", "bind", OperationsTrackDataApi.createStringHashMap("method","3","button","1"));
                        RouterProxy.getInstance().build("/facebookLogin/FacebookLoginActivity").withBoolean("is_bind", true).navigation();
                    });
                }
                if (bindFbGo != null) {
                    bindFbGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_go_to_bind")));
                }
                if (bindFbArrow != null) {
                    bindFbArrow.setVisibility(View.VISIBLE);
                }
                if (bindContentTitleFb != null && bindContentStatusFb != null) {
                    bindContentStatusFb.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bindContentTitleFb.getLayoutParams();
                    params.removeRule(RelativeLayout.CENTER_VERTICAL);
                    bindContentTitleFb.setLayoutParams(params);
                }
            }
            if (mUserInforFbContent != null && mUserInforFbContent.getVisibility() == View.VISIBLE) {
                updateRedDot(bindFbRedDot, "facebookEffectiveState", data.facebookEffectiveState);
            }
        }
    }

    /**
     * Mirrors refreshFbUI for Twitter, with the same platform guard and visibility-gated red dot.
     */
    private void refreshTwUI(BindInforData data) {
        if (data == null) {
            return;
        }
        if (GameModel.getCurrentPlatform().is9626PlatForm() || GameModel.getCurrentPlatform().is0421PlatForm()) {
            if (data.twitterEffectiveState == 1) {
                if (mUserInformationTwBindGo != null) {
                    mUserInformationTwBindGo.setOnClickListener(null);
                }
                if (bindTwGo != null) {
                    bindTwGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_already_bound")));
                }
                if (bindTwArrow != null) {
                    bindTwArrow.setVisibility(View.INVISIBLE);
                }
                if (bindContentTitleTw != null && bindContentStatusTw != null) {
                    bindContentStatusTw.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bindContentTitleTw.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    bindContentTitleTw.setLayoutParams(params);
                }
            } else {
                if (mUserInformationTwBindGo != null) {
                    mUserInformationTwBindGo.setOnClickListener(v -> {
                        TrackUserBindInforUtil.trackGoBindInfor("bind_twitter");
                        OperationsTrackDataApi.clickEvent("bind_info_page", "bind", OperationsTrackDataApi.createStringHashMap("method","4","button","1"));
                        RouterProxy.getInstance().build("/twitterLogin/TwitterLoginActivity").withBoolean("is_bind", true).navigation();
                    });
                }
                if (bindTwGo != null) {
                    bindTwGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_go_to_bind")));
                }
                if (bindTwArrow != null) {
                    bindTwArrow.setVisibility(View.VISIBLE);
                }
                if (bindContentTitleTw != null && bindContentStatusTw != null) {
                    bindContentStatusTw.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bindContentTitleTw.getLayoutParams();
                    params.removeRule(RelativeLayout.CENTER_VERTICAL);
                    bindContentTitleTw.setLayoutParams(params);
                }
            }
            if (mUserInforTwContent != null && mUserInforTwContent.getVisibility() == View.VISIBLE) {
                updateRedDot(bindTwRedDot, "twitterEffectiveState", data.twitterEffectiveState);
            }
        }
    }

    /**
     * Email uses three states: 1 bound (offers to change binding), 2 awaiting verification (offers
     * to verify), anything else unbound (offers to bind).
     */
    private void refreshEmailUI(BindInforData data) {
        if (data == null) {
            return;
        }
        // The tag is what onClick reads. Until the first successful reply the tag is empty, so
        // taps on this row do nothing.
        mUserInformationEmailLlBindGo.setTag(data);
        switch (data.emailEffectiveState) {
            case 1:
                bindEmailGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_change_binding")));
                mUserInformationEmailStatusTv.setText(data.emailDisplayName);
                mUserInforEmailContent.setBackgroundColor(Color.WHITE);
                emailIcon.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_bind_email"));
                bindEmailArrow.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_arrow_right"));
                bindEmailGo.setTextColor(ResourceUtil.getColor(this, ResourceUtil.getColorId(this, "gs_color_main")));
                // These calls come after the setTextColor and setImageResource calls above, so the
                // feature-flag styling overrides those defaults and is restored after a state-2
                // display.
                FeatureFlagsManager.getInstance().updateTextViewColor(bindEmailGo);
                FeatureFlagsManager.getInstance().updateImageViewColor(bindEmailArrow);
                FeatureFlagsManager.getInstance().updateImageSource(emailIcon, "bindMailIcon");
                break;
            // The verification state uses its own background, icon, arrow and warning text color,
            // and leaves FeatureFlagsManager styling out so these stay as set.
            case 2:
                bindEmailGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_verification")));
                mUserInformationEmailStatusTv.setText(data.emailDisplayName);
                Drawable emailDrawable = getResources().getDrawable(ResourceUtil.getDrawableId(this, "gs_infor_bind_bg"));
                mUserInforEmailContent.setBackground(emailDrawable);
                emailIcon.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_safe_verify"));
                bindEmailArrow.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_safe_verify_arrow_right"));
                bindEmailGo.setTextColor(ResourceUtil.getColor(this, ResourceUtil.getColorId(this, "gs_color_FFB027")));
                break;
            // The unbound state does not clear the status text, so it keeps any display name from
            // an earlier bound or verification state.
            default:
                //未绑定
                bindEmailGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_go_to_bind")));
                mUserInforEmailContent.setBackgroundColor(Color.WHITE);
                emailIcon.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_bind_email"));
                bindEmailArrow.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_arrow_right"));
                bindEmailGo.setTextColor(ResourceUtil.getColor(this, ResourceUtil.getColorId(this, "gs_color_main")));
                FeatureFlagsManager.getInstance().updateTextViewColor(bindEmailGo);
                FeatureFlagsManager.getInstance().updateImageViewColor(bindEmailArrow);
                FeatureFlagsManager.getInstance().updateImageSource(emailIcon, "bindMailIcon");
                break;
        }
        // Unlike the other rows, the email red dot is updated without checking row visibility,
        // because the email row has no config switch here.
        updateRedDot(bindEmailRedDot, "emailEffectiveState", data.emailEffectiveState);
    }

    /**
     * Same three-state scheme as refreshEmailUI, applied to the phone row.
     */
    private void refreshTelUI(BindInforData data) {
        if (data == null) {
            return;
        }
        mUserInformationTelLlBindGo.setTag(data);
        switch (data.telEffectiveState) {
            case 1:
                bindTelGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_change_binding")));
                // The status text joins the country-code string and the display name with one
                // space, for example "X" and "Y" give "X Y".
                mUserInformationTelStatusTv.setText(data.getCountryCodeWithString() + " " + data.telDisplayName);
                mUserInforTelContent.setBackgroundColor(Color.WHITE);
                telIcon.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_bind_tel"));
                bindTelArrow.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_arrow_right"));
                bindTelGo.setTextColor(ResourceUtil.getColor(this, ResourceUtil.getColorId(this, "gs_color_main")));
                FeatureFlagsManager.getInstance().updateTextViewColor(bindTelGo);
                FeatureFlagsManager.getInstance().updateImageViewColor(bindTelArrow);
                FeatureFlagsManager.getInstance().updateImageSource(telIcon, "bindPhoneIcon");

                break;
            case 2:
                bindTelGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_verification")));
                mUserInformationTelStatusTv.setText(data.getCountryCodeWithString() + " " + data.telDisplayName);
                Drawable telDrawable = getResources().getDrawable(ResourceUtil.getDrawableId(this, "gs_infor_bind_bg"));
                mUserInforTelContent.setBackground(telDrawable);
                telIcon.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_safe_verify"));
                bindTelArrow.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_safe_verify_arrow_right"));
                bindTelGo.setTextColor(ResourceUtil.getColor(this, ResourceUtil.getColorId(this, "gs_color_FFB027")));
                break;
            default:
                //未绑定
                bindTelGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_go_to_bind")));
                mUserInforTelContent.setBackgroundColor(Color.WHITE);
                telIcon.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_bind_tel"));
                bindTelArrow.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_arrow_right"));
                bindTelGo.setTextColor(ResourceUtil.getColor(this, ResourceUtil.getColorId(this, "gs_color_main")));
                FeatureFlagsManager.getInstance().updateTextViewColor(bindTelGo);
                FeatureFlagsManager.getInstance().updateImageViewColor(bindTelArrow);
                FeatureFlagsManager.getInstance().updateImageSource(telIcon, "bindPhoneIcon");
                break;
        }
        // The phone row's visibility is only set from config on the 9626 and 0421 platforms;
        // elsewhere it is whatever the layout gives.
        if (mUserInforTelContent != null && mUserInforTelContent.getVisibility() == View.VISIBLE) {
            updateRedDot(bindTelRedDot, "telEffectiveState", data.telEffectiveState);
        }
    }

    /**
     * Handles only the email and phone rows. The row's tag carries the last BindInforData, and the
     * row itself decides which state field is used.
     */
    @Override
    public void onClick(View v) {
        // If no data has arrived yet the tag is not a BindInforData, and the tap is ignored.
        if (v.getTag() instanceof BindInforData) {
            BindInforData data = (BindInforData) v.getTag();
            if (v.equals(mUserInformationEmailLlBindGo)) {
                switch (data.emailEffectiveState) {
                    case 1:
                        // Bound email goes straight to the verify screen with bindType 1, passing
                        // the current address and display name for the change-binding flow.
                        Router.getInstance().build("/userInforBind/UserInformationBindingEmailVerifyActivity")
                                .withInt("bindType", 1)
                                .withString("email", data.email)
                                .withString("display_name", data.emailDisplayName).navigation();
                        TrackUserBindInforUtil.trackGoBindInfor("change_mail");
                        OperationsTrackDataApi.clickEvent("bind_info_page", "bind", OperationsTrackDataApi.createStringHashMap("method","1","button","2"));
                        break;
                    // Pending email asks the user first. The dialog reports a type: 1 means change
                    // binding, which is tracked as "change_mail" with button 2; any other value is
                    // tracked as "verify_email" with button 3. That type is passed through as
                    // bindType.
                    case 2:
                        //未验证的时候走邮件验证流程 先去验证邮箱，或更换绑定邮箱
                        UserInformationCheckTipDialog.Companion.create(this)
                                .setUserName(mUserInformationEmailStatusTv.getText().toString())
                                .setCallBackListener((btn, type) -> {
                                    Router.getInstance().build("/userInforBind/UserInformationBindingEmailVerifyActivity")
                                            .withInt("bindType", type)
                                            .withString("email", data.email)
                                            .withString("display_name", data.emailDisplayName).navigation();
                                    TrackUserBindInforUtil.trackGoBindInfor(type == 1 ? "change_mail" : "verify_email");
                                    OperationsTrackDataApi.clickEvent("bind_info_page", "bind", OperationsTrackDataApi.createStringHashMap("method","1","button", type == 1 ? "2" : "3"));
                                    // The listener is a Kotlin function type returning Unit, so
                                    // the Java lambda has to return something and returns null.
                                    return null;
                                }).show();
                        break;
                    // Unbound email opens the plain bind screen with email_type "4" instead of the
                    // verify screen.
                    default:
                        Router.getInstance().build("/userInforBind/UserInformationBindingEmailActivity")
                                .withString("email_type", "4")
                                .navigation();
                        TrackUserBindInforUtil.trackGoBindInfor("bind_mail");
                        OperationsTrackDataApi.clickEvent("bind_info_page", "bind", OperationsTrackDataApi.createStringHashMap("method","1","button","1"));
                        break;
                }
            } else if (v.equals(mUserInformationTelLlBindGo)) {
                switch (data.telEffectiveState) {
                    case 1:
                        // Bound phone opens the phone screen with bindType 1 and the current
                        // number, display name, country code string and country id.
                        Router.getInstance().build("/userInforBind/UserInformationBindTelActivity")
                                .withInt("bindType", 1)
                                .withString("tel", data.tel)
                                .withString("display_name", data.telDisplayName)
                                .withString("country_code", data.getCountryCodeWithString())
                                .withInt("country_id", data.countryId)
                                .navigation();
                        TrackUserBindInforUtil.trackGoBindInfor("change_tel");
                        OperationsTrackDataApi.clickEvent("bind_info_page", "bind", OperationsTrackDataApi.createStringHashMap("method","2","button","2"));
                        break;
                    case 2:
                        //先去验证手机号，或更换绑定手机号
                        UserInformationCheckTipDialog.Companion.create(this)
                                .setUserName(mUserInformationTelStatusTv.getText().toString())
                                .setCallBackListener((btn, type) -> {
                                    // Same dialog flow as email: type 1 tracks as "change_tel"
                                    // with button 2, any other value as "verify_tel" with button
                                    // 3.
                                    Router.getInstance().build("/userInforBind/UserInformationBindTelActivity")
                                            .withInt("bindType", type)
                                            .withString("tel", data.tel)
                                            .withString("display_name", data.telDisplayName)
                                            .withString("country_code", data.getCountryCodeWithString())
                                            .withInt("country_id", data.countryId)
                                            .navigation();
                                    TrackUserBindInforUtil.trackGoBindInfor(type == 1 ? "change_tel" : "verify_tel");
                                    OperationsTrackDataApi.clickEvent("bind_info_page", "bind", OperationsTrackDataApi.createStringHashMap("method","2","button", type == 1 ? "2" : "3"));
                                    return null;
                                }).show();
                        break;
                    default:
                        // Unbound phone opens the same phone screen with bindType 0 and no current
                        // number.
                        Router.getInstance().build("/userInforBind/UserInformationBindTelActivity")
                                .withInt("bindType", 0)
                                .navigation();
                        TrackUserBindInforUtil.trackGoBindInfor("bind_tel");
                        OperationsTrackDataApi.clickEvent("bind_info_page", "bind", OperationsTrackDataApi.createStringHashMap("method","2","button","1"));
                        break;
                }
            }
        }
    }

    /**
     * 设置是否显示小红点
     *
     * @param imgRedDot       小红点所在的容器控件
     * @param bindInfoType    绑定类型的键名
     * @param bindInfoState   绑定状态
     */
    public void updateRedDot(ImageView imgRedDot, String bindInfoType, int bindInfoState) {
        // Rows that were never looked up, for example Facebook or Twitter dots off the 9626 and
        // 0421 platforms, arrive as null and are skipped.
        if (imgRedDot == null) { // 找不到控件
            return;
        }
        // Hiding first makes every call start clean, so a refresh that finds the row now bound, or
        // the user missing, removes a dot shown earlier.
        imgRedDot.setVisibility(View.GONE);
        if (bindInfoState == 1) {//绑定成功显示不展示小红点
            return;
        }

        // Dot decisions are stored per user, so without a uid nothing is shown or recorded.
        User user = UserModel.getInstance().getUser();
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            return;
        }
        // The key is the state name followed by the uid, for example "emailEffectiveState" with
        // uid "42" gives "emailEffectiveState42", so each user and type is tracked separately.
        String bindInfoKey = bindInfoType + user.getUid();
        // The allowed count is looked up by type alone, while the show decision uses the per-user
        // key together with that count.
        int realBindInfoShowCount = UserBindInfoUtil.getRealBindInfoShowCount(bindInfoType);
        boolean isCanShowBindReadDot = UserBindInfoUtil.isCanShowBindReadDot(bindInfoKey, realBindInfoShowCount);
        if (isCanShowBindReadDot) {
            // Each time the dot is shown, setLastShowBindReadDotData records it under the same
            // key, so later isCanShowBindReadDot checks take this showing into account.
            imgRedDot.setVisibility(View.VISIBLE);
            // 保存数据
            UserBindInfoUtil.setLastShowBindReadDotData(bindInfoKey);
        }
    }
}
