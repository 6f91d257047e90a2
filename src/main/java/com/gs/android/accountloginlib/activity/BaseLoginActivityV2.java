/*
 * Drives the second-version login screen. It shows or hides each third-party, tourist, QR-code and
 * switch-method button according to the SDK config and platform, wires each button to a router
 * path, and builds the clickable user-agreement text. Every login button goes through a shared
 * one-second click guard. While the agreement box is unchecked, the button opens an agreement
 * dialog whose Agree callback ticks the box and re-runs the same login method. initParentView must
 * run after the layout is in place, since every view lookup happens there. A separate path answers
 * the revoke-role dialog by restoring the account over the network and saving the returned user.
 */
package com.gs.android.accountloginlib.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.accountloginlib.touristloginlib.TouristLoginHelper;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.LocalConfigManager;
import com.gs.android.base.constant.LoginType;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.interfaces.ILoginAgreementPrivacyPolicyTipCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.router.RouterProxy;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.GameExtraInfo;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.AgreeAndPolicyClickAbleSpan;
import com.gs.android.base.widget.BSRevokeRoleDialog;
import com.gs.android.base.widget.BaseTouristCacheLoginActivity;
import com.gs.android.base.widget.LoginAgreementPrivacyPolicyTipDialog;
import com.gs.android.base.widget.NormalClickAbleSpan;

import java.util.HashMap;
import java.util.Map;

public class BaseLoginActivityV2 extends BaseTouristCacheLoginActivity implements BSRevokeRoleDialog.DeleteRoleConfirmListener{
    private ImageView mAppleLogin;

    private ImageView mGoogleLogin;
    private ImageView mTouristLogin;
    private TextView switchLoginTypeButton;
    private CheckBox mCkAgreement;
    /**
     * Time of the last accepted login click, in milliseconds. It is shared by all five login
     * methods, so a click on any button blocks every other button for one second; 0 means no
     * accepted click yet.
     */
    private long lastClickTime;
    /**
     * Holds the only agreement dialog; showAgreementDialog dismisses a visible one before
     * replacing it.
     */
    private LoginAgreementPrivacyPolicyTipDialog agreementPrivacyPolicyTipDialog;
    /**
     * Read only by the revoke-role callbacks: 0 selects page "login_v2" and track code "6"; any
     * other value, including the default -1, selects "tel_login" and "8".
     */
    public int currentLoginType = -1;
    private RelativeLayout mBottomLayout;
    private ImageView mFacebookLogin;
    private ImageView mTwitterLogin;
    private ImageView mQrcodeLogin;

    /**
     * Page name sent with every click event; initParentView overwrites it from isAccount.
     */
    private String mPageName = "login_v2";


    /**
     * Ids are resolved by resource name at run time. The apple, google, custom and switch-button
     * views are used without null checks, so the layout must contain them; the QR, Facebook,
     * Twitter and bottom-layout views are optional.
     */
    protected void initParentView(boolean isAccount) {
        mAppleLogin = findViewById(ResourceUtil.getId(mContext,"gs_login_v2_apple"));
        mGoogleLogin = findViewById(ResourceUtil.getId(mContext,"gs_login_v2_google"));
        mTouristLogin = findViewById(ResourceUtil.getId(mContext,"gs_login_v2_custom"));
        switchLoginTypeButton = findViewById(ResourceUtil.getId(mContext,"gs_login_v2_button"));
        mQrcodeLogin = findViewById(ResourceUtil.getId(mContext,"gs_id_iv_qrcode"));
        if (mQrcodeLogin!=null) {
            // The QR button is shown only when all four conditions hold; in every other case it is
            // set to GONE, not left as the layout declares.
            if (GameExtraInfo.isEmu() && GameModel.getCurrentPlatform().is0421PlatForm()
                    && GameModel.sdkConfig!=null && GameModel.sdkConfig.isQrcodeLoginSwitchOpen()) {
                mQrcodeLogin.setVisibility(View.VISIBLE);

                mQrcodeLogin.setOnClickListener(view -> {
                    RouterProxy.getInstance().build("/qrCodeLoginLib/LoginQRCodeMiniActivity").navigation();
                });
            }else{
                mQrcodeLogin.setVisibility(View.GONE);
            }

        }

        // Runs first so mCkAgreement is bound before any click listener can call
        // isAgreementUnChecked.
        initUserAgreement(isAccount);
        mAppleLogin.setOnClickListener(view -> {
            appleLogin();
        });
        mGoogleLogin.setOnClickListener(v-> {
            googleLogin();
        });

        mTouristLogin.setOnClickListener(view -> {
            touristLogin();
        });

        Drawable drawable;
        String text;
        // isAccount picks the switch button's icon, title and page name. True gives the phone
        // icon, the SMS title and "login_v2"; false gives the user icon, the password title and
        // "tel_login".
        if (isAccount){
            TrackDataApi.chooseAccountType("6");
            drawable = mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext,"gs_ic_sdk_phone"));
            text = mContext.getString(ResourceUtil.getStringId(mContext,"gs_string_tel_msg_btn_title"));
            mPageName = "login_v2";
        }else {
            TrackDataApi.chooseAccountType("8");
            drawable = mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext,"gs_ic_sdk_user"));
            text = mContext.getString(ResourceUtil.getStringId(mContext,"gs_string_pwd_btn_title"));
            mPageName = "tel_login";
        }
        switchLoginTypeButton.setText(text);
        // A drawable set through setCompoundDrawables is invisible without bounds, so they are set
        // to its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        switchLoginTypeButton.setCompoundDrawables(drawable, null, null, null);
        // The captured isAccount also picks the action. True opens the phone-login screen, passing
        // on loginFrom; false closes this activity. Both send an other_method event, with method
        // "5" or "3".
        switchLoginTypeButton.setOnClickListener(v -> {
            if (isAccount){
                RouterProxy.getInstance().build("/emailLogin/TelLoginActivityV2")
                        .withInt("login_from", loginFrom).navigation();
                HashMap<String, String> data = OperationsTrackDataApi.createStringHashMap("method", "5");
                OperationsTrackDataApi.clickEvent(mPageName, "other_method", data, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
            }else {
                finish();
                HashMap<String, String> data = OperationsTrackDataApi.createStringHashMap("method", "3");
                OperationsTrackDataApi.clickEvent(mPageName, "other_method", data, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
            }
        });
        // A null sdkConfig hides Apple, Google and tourist login alike.
        if ((GameModel.sdkConfig!=null && GameModel.sdkConfig.getConfigEnableAppleLogin())){
            mAppleLogin.setVisibility(View.VISIBLE);
        }else {
            mAppleLogin.setVisibility(View.GONE);
        }

        if ((GameModel.sdkConfig!=null && GameModel.sdkConfig.getConfigEnableGoogleLogin())){
            mGoogleLogin.setVisibility(View.VISIBLE);
        }else {
            mGoogleLogin.setVisibility(View.GONE);
        }

        // Tourist login is also hidden during silent login, even when the config enables it.
        if (GameModel.sdkConfig!=null && GameModel.sdkConfig.getConfigTouristLoginSwitch() && !GameModel.isSilentLogin()){
            mTouristLogin.setVisibility(View.VISIBLE);
        }else {
            mTouristLogin.setVisibility(View.GONE);
        }
        // Only on these two platforms are the SMS switch, Facebook and Twitter buttons driven by
        // config. Elsewhere the switch button keeps its layout visibility and the social views are
        // never looked up.
        if (GameModel.getCurrentPlatform().is9626PlatForm() || GameModel.getCurrentPlatform().is0421PlatForm()){
            mBottomLayout = findViewById(ResourceUtil.getId(mContext,"gs_login_v2_bottom"));
            mFacebookLogin = findViewById(ResourceUtil.getId(mContext,"gs_login_v2_facebook"));
            mTwitterLogin = findViewById(ResourceUtil.getId(mContext,"gs_login_v2_twitter"));

            if (GameModel.sdkConfig!=null && GameModel.sdkConfig.isConfigSmsLoginSwitchOpen() ){
                switchLoginTypeButton.setVisibility(View.VISIBLE);
            }else {
                switchLoginTypeButton.setVisibility(View.GONE);
            }

            if (mFacebookLogin!=null){
                if (GameModel.sdkConfig!=null && GameModel.sdkConfig.isConfigEnableFacebookLoginOpen()){
                    mFacebookLogin.setVisibility(View.VISIBLE);
                }else {
                    mFacebookLogin.setVisibility(View.GONE);
                }
                mFacebookLogin.setOnClickListener(v->{
                    faceBookLogin();
                });
            }
            if (mTwitterLogin!=null){
                // Twitter needs both the remote switch and the local canShowTwitterView check.
                if (GameModel.sdkConfig!=null && GameModel.sdkConfig.isConfigEnableTwitterLoginOpen() && LocalConfigManager.getInstance().canShowTwitterView()){
                    mTwitterLogin.setVisibility(View.VISIBLE);
                }else {
                    mTwitterLogin.setVisibility(View.GONE);
                }
                mTwitterLogin.setOnClickListener(v->{
                    twitterLogin();
                });
            }
            // Must follow all the visibility changes above, so that GONE children are skipped. For
            // example, if children 0 and 1 are GONE and child 2 is VISIBLE, only child 2 loses its
            // left margin. The cast assumes each child carries RelativeLayout params.
            if (mBottomLayout!= null && mBottomLayout.getChildCount() > 0){
                // 遍历所有view，去掉第一个显示的view的margin
                for (int i = 0; i < mBottomLayout.getChildCount(); i++) {
                    View child = mBottomLayout.getChildAt(i);
                    if (child.getVisibility() == View.VISIBLE){
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
                        layoutParams.leftMargin = 0;
                        child.setLayoutParams(layoutParams);
                        break;
                    }
                }

            }
        }


    }

    /**
     * When either the text view or the checkbox is missing, nothing is set up; mCkAgreement may
     * then be null, and isAgreementUnChecked treats that as agreed.
     */
    private void initUserAgreement(boolean isAccountRegister) {
        TextView tvAgreement = findViewById(ResourceUtil.getId(mContext, "gs_tv_protocol"));
        mCkAgreement = findViewById(ResourceUtil.getId(mContext, "gs_ck_protocol"));
        if (tvAgreement!=null && mCkAgreement!=null) {
            // A transparent highlight stops tapped spans from flashing a selection colour.
            tvAgreement.setHighlightColor(Color.TRANSPARENT);
            FeatureFlagsManager.getInstance().updateCheckBox(mCkAgreement);

            String allFull = getString(ResourceUtil.getStringId(this, "gs_string_read_and_agreed"));
            String spUserAgreement = getString(ResourceUtil.getStringId(this, "gs_string_user_agreement"));
            String spPrivacyPolicy = getString(ResourceUtil.getStringId(this, "gs_string_privacy_policy"));
            SpannableString spannableString = getSpannableString(allFull, spUserAgreement, spPrivacyPolicy, isAccountRegister);
            tvAgreement.setText(spannableString);
            // LinkMovementMethod is what routes taps to the ClickableSpans; without it the spans
            // would not react.
            tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
    /**
     * Builds three clickable regions over allFull. The region from the start up to the
     * user-agreement phrase toggles the checkbox, and the two phrases open their documents.
     * Tracking sends type "1" or "2", with from "2" when isAccountRegister is true, else "1".
     */
    private SpannableString getSpannableString(String allFull, String spUserAgreement, String spPrivacyPolicy, boolean isAccountRegister) {

        // Any empty string yields empty text, with no spans and no clickable regions.
        if (TextUtils.isEmpty(allFull) || TextUtils.isEmpty(spUserAgreement) || TextUtils.isEmpty(spPrivacyPolicy)){
            return new SpannableString("");
        }
        SpannableString spannableString =  new SpannableString(allFull);
        //用户协议
        AgreeAndPolicyClickAbleSpan spAgreeUserAgreement = new AgreeAndPolicyClickAbleSpan(this,v->{
            AgreeAndPolicyClickAbleSpan.jumpToAgreement();
            OperationsTrackDataApi.clickEvent("account_agreement","agreement",
                    OperationsTrackDataApi.createStringHashMap("type","1","from",isAccountRegister ? "2" : "1"));
        });
        //隐私协议
        AgreeAndPolicyClickAbleSpan spAgreePrivacyPolicy = new AgreeAndPolicyClickAbleSpan(this, v->{
            AgreeAndPolicyClickAbleSpan.jumpToPrivacy();
            OperationsTrackDataApi.clickEvent("account_agreement","agreement",
                    OperationsTrackDataApi.createStringHashMap("type","2","from",isAccountRegister ? "2" : "1"));
        });

        //已阅读并同意
        NormalClickAbleSpan spNormal = new NormalClickAbleSpan(this,v->{
            if (mCkAgreement!=null){
                mCkAgreement.setChecked(!mCkAgreement.isChecked());
            }
        });
        // Offsets come from the first occurrence of each phrase. For example, in "Read and agree
        // to Terms and Privacy" with phrase "Terms", start is 18 and end is 23, so the toggle span
        // covers 0..18.
        int userAgreementStartIndex = allFull.indexOf(spUserAgreement);
        int userAgreementEndIndex = userAgreementStartIndex + spUserAgreement.length();
        int privacyPolicyStartIndex = allFull.indexOf(spPrivacyPolicy);
        int privacyPolicyEndIndex = privacyPolicyStartIndex + spPrivacyPolicy.length();

        spannableString.setSpan(spNormal,0,userAgreementStartIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(spAgreeUserAgreement,userAgreementStartIndex,userAgreementEndIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(spAgreePrivacyPolicy,privacyPolicyStartIndex,privacyPolicyEndIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Same pattern as the other login methods. The one-second guard runs first, then the agreement
     * check, then tracking with method "7" and account type "10", then routing to the Twitter
     * login screen.
     */
    private void twitterLogin() {
        long clickTime = System.currentTimeMillis();
        // Accepts the click only if none was accepted before or more than 1000 ms have passed. For
        // example, accepted at 5000, a click at 5600 is dropped and one at 6100 goes through.
        if (lastClickTime == 0 || (clickTime - lastClickTime) > 1000) {
            lastClickTime = clickTime;
            // The two-argument showAgreementDialog is used, so social logins show the email-style
            // agreement tip.
            if (isAgreementUnChecked()) {
                showAgreementDialog(() -> {
                    // Resetting to 0 lets the re-run pass the guard at once, even inside the
                    // second. The box is now ticked, so the re-run goes straight to login.
                    lastClickTime = 0;
                    twitterLogin();
                },"7");
                return;
            }
            HashMap<String, String> data = OperationsTrackDataApi.createStringHashMap("method", "7");
            OperationsTrackDataApi.clickEvent(mPageName, "other_method", data, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
            TrackDataApi.chooseAccountType("10");
            RouterProxy.getInstance().build("/twitterLogin/TwitterLoginActivity").navigation();
        }
    }



    /**
     * Facebook variant: method "6" and account type "9" are tracked, then the Facebook login
     * screen is opened.
     */
    private void faceBookLogin() {
        long clickTime = System.currentTimeMillis();
        if (lastClickTime == 0 || (clickTime - lastClickTime) > 1000) {
            lastClickTime = clickTime;
            if (isAgreementUnChecked()) {
                showAgreementDialog(() -> {
                    lastClickTime = 0;
                    faceBookLogin();
                },"6");
                return;
            }
            HashMap<String, String> data = OperationsTrackDataApi.createStringHashMap("method", "6");
            OperationsTrackDataApi.clickEvent(mPageName, "other_method", data, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
            TrackDataApi.chooseAccountType("9");
            RouterProxy.getInstance().build("/facebookLogin/FacebookLoginActivity").navigation();
        }
    }

    /**
     * google登陆
     */
    public void googleLogin() {
        // Google variant: method "2" and account type "7" are tracked, then the Google login
        // screen is opened, under the same guard and agreement check.
        long clickTime = System.currentTimeMillis();
        if (lastClickTime == 0 || (clickTime - lastClickTime) > 1000) {
            lastClickTime = clickTime;
            if (isAgreementUnChecked()) {
                showAgreementDialog(() -> {
                    lastClickTime = 0;
                    googleLogin();
                },"2");
                return;
            }
            HashMap<String, String> data = OperationsTrackDataApi.createStringHashMap("method", "2");
            OperationsTrackDataApi.clickEvent(mPageName, "other_method", data, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
            TrackDataApi.chooseAccountType("7");
            RouterProxy.getInstance().build("/googleLogin/GoogleLoginActivity").navigation();
        }
    }

    /**
     * Returns false when there is no checkbox, so login proceeds without any agreement dialog in
     * that layout.
     */
    public boolean isAgreementUnChecked() {
        return mCkAgreement != null && !mCkAgreement.isChecked();
    }

    /**
     * 显示用户协议和隐私政策弹框
     *
     * @param listener
     * @param agreementTips
     */
    public void showAgreementDialog(final ILoginAgreementPrivacyPolicyTipCallback listener,String agreementTips, String loginType) {
        // A finishing activity cannot host a new dialog window, so nothing is shown.
        if (isFinishing()) {
            return;
        }
        // A still-visible dialog is dismissed before its reference is overwritten, so at most one
        // is on screen.
        if (agreementPrivacyPolicyTipDialog != null && agreementPrivacyPolicyTipDialog.isShowing()) {
            agreementPrivacyPolicyTipDialog.dismiss();
        }
        agreementPrivacyPolicyTipDialog = new LoginAgreementPrivacyPolicyTipDialog(this, agreementTips,loginType);
        agreementPrivacyPolicyTipDialog.setAgreeListener(()->{
            // The box is ticked before the callback runs, so the re-invoked login method sees it
            // as agreed. With no checkbox, the callback is never called.
            if (mCkAgreement != null) {
                mCkAgreement.setChecked(true);
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
        agreementPrivacyPolicyTipDialog.show();

    }

    /**
     * Uses the phone-specific tip text.
     */
    public void showTelAgreementDialog(final ILoginAgreementPrivacyPolicyTipCallback listener,String loginType) {
        String agreementTips = getString(ResourceUtil.getStringId(this, "gs_string_tel_user_agreement_privacy_policy_tip"));
        showAgreementDialog(listener,agreementTips,loginType);
    }
    /**
     * Uses the email tip text; every social and tourist login method goes through this overload.
     */
    public void showAgreementDialog(final ILoginAgreementPrivacyPolicyTipCallback listener,String loginType) {
        String agreementTipsHtml = getString(ResourceUtil.getStringId(this, "gs_string_email_user_agreement_privacy_policy_tip"));
        showAgreementDialog(listener, agreementTipsHtml,loginType);
    }

    /**
     * Apple variant: method "1" and account type "4" are tracked, then the Apple login screen is
     * opened.
     */
    public void appleLogin() {
        long clickTime = System.currentTimeMillis();
        if (lastClickTime == 0 || (clickTime - lastClickTime) > 1000) {
            lastClickTime = clickTime;
            if (isAgreementUnChecked()) {
                showAgreementDialog(() -> {
                    lastClickTime = 0;
                    appleLogin();
                },"1");
                return;
            }
            HashMap<String, String> data = OperationsTrackDataApi.createStringHashMap("method", "1");
            OperationsTrackDataApi.clickEvent(mPageName, "other_method", data, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
            TrackDataApi.chooseAccountType("4");
            RouterProxy.getInstance().build("/appleLogin/AppleLoginActivity").navigation();
        }
    }

    /**
     * The tourist path first asks for a cached tourist access key for this app id. Tracking
     * happens only when no key is found; a found key skips tracking and goes straight to cache
     * login.
     */
    public void touristLogin() {
        long clickTime = System.currentTimeMillis();
        if (lastClickTime == 0 || (clickTime - lastClickTime) > 1000) {
            lastClickTime = clickTime;
            if (isAgreementUnChecked()) {
                showAgreementDialog(() -> {
                    lastClickTime = 0;
                    touristLogin();
                },"4");
                return;
            }

            TouristUtils touristUtils = new TouristUtils();
            touristUtils.getCachedTouristAccessKey(this, GameModel.getAppId(), new TouristUtils.TouristRecoverListener() {

                @Override
                public void onRecoverFinish(String accessKey) {
                    // A cached key opens the cache-login screen with login_type 3 and the sdcard
                    // flag set, instead of creating a new tourist account.
                    if (!TextUtils.isEmpty(accessKey)) {
                        Router.getInstance().build("/emailLogin/CacheLoginActivity")
                                .withString("access_key", accessKey).withInt("login_type", 3).withBoolean("sdcard",true)
                                .navigation();
                    } else {
                        TrackDataApi.chooseAccountType("1");
                        HashMap<String,String>data = OperationsTrackDataApi.createStringHashMap("method","4");
                        OperationsTrackDataApi.clickEvent(mPageName,"other_method",data, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
                        // The helper is created and run on the UI thread, whichever thread
                        // delivers onRecoverFinish.
                        runOnUiThread(() -> {
                            touristLoginHelper = new TouristLoginHelper();
                            touristLoginHelper.doTouristLogin(BaseLoginActivityV2.this);
                        });
                    }
                }

            });
        }
    }

    /**
     * Replaced by a new instance on each tourist attempt that finds no cached key.
     */
    public TouristLoginHelper touristLoginHelper;

    /**
     * Called when the user confirms restoring a revoked role. It posts uid and access key to the
     * restore endpoint, and on success stamps the login type, source, key and id token onto the
     * returned user before saving it.
     */
    @Override
    public void onRevokeRoleConfirm(String uid, final String key, String idToken) {
        //重新登入撤销角色返回
        NetworkUtil.execute(Host.loginHost, "/gapi/client/restore.account",
                ParamsBuilder.builder().newParam("access_key", key).newParam("uid", uid).build(),
                new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User result) {
                // A null result or an empty uid counts as failure, reported with code 30000.
                if (result != null && !TextUtils.isEmpty(result.getUid())) {
                    result.setLoginType(currentLoginType);
                    result.setLoginFrom(currentLoginType == LoginType.LOGIN_TYPE_EMAIL ? "login_v2" : "tel_login");
                    TrackDataApi.loginResult(currentLoginType == LoginType.LOGIN_TYPE_EMAIL ? "6" : "8", true, 0, "");
                    HashMap<String,String> dataAcc = OperationsTrackDataApi.createStringHashMap("result","1");
                    OperationsTrackDataApi.apiEvent(currentLoginType == LoginType.LOGIN_TYPE_EMAIL ? "login_v2" : "tel_login", "finish", dataAcc);
                    result.setAccessKey(key);
                    result.setIdToken(idToken);
                    UserModel.getInstance().saveUser(result);
                    ToastUtils.showToast(BaseLoginActivityV2.this.getString(ResourceUtil.getStringId(BaseLoginActivityV2.this, "gs_string_revoke_account_success")));
                    // All login activities are closed before the welcome screen opens. The
                    // navigation is wrapped so that a routing error is only printed and does not
                    // undo the already saved login.
                    BaseLoginActivityV2.this.finishAll();
                    try {
                        Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    // The user sees a generic error toast, and the saved user is left unchanged.
                    ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error")));
                    TrackDataApi.loginResult(currentLoginType == LoginType.LOGIN_TYPE_EMAIL ? "6" : "8", false, 30000, "restore_user_data_error");
                    HashMap<String,String> dataAcc = OperationsTrackDataApi.createStringHashMap("result","2","code",String.valueOf(30000),"message","data_error");
                    OperationsTrackDataApi.apiEvent(currentLoginType == LoginType.LOGIN_TYPE_EMAIL ? "login_v2" : "tel_login", "finish", dataAcc);
                }
            }

            @Override
            public void onRequestFailed(int errorCode, String errorMessage, Map<String, Object> headMap) {
                // The login result always gets code 11001, while the operations event carries the
                // server's errorCode and message, which is also toasted.
                TrackDataApi.loginResult(currentLoginType == LoginType.LOGIN_TYPE_EMAIL ? "6" : "8", false, 11001, errorMessage);
                HashMap<String,String> dataAcc = OperationsTrackDataApi.createStringHashMap("result","2","code",String.valueOf(errorCode),"message",errorMessage);
                OperationsTrackDataApi.apiEvent(currentLoginType == LoginType.LOGIN_TYPE_EMAIL ? "login_v2" : "tel_login", "finish", dataAcc);
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    /**
     * Cancelling the restore reports code 11002 to the login result, and code -1 to the
     * operations event.
     */
    @Override
    public void onRevokeRoleCancel() {
        TrackDataApi.loginResult(currentLoginType == LoginType.LOGIN_TYPE_EMAIL ? "6" : "8", false, 11002, "");
        HashMap<String,String> dataAcc = OperationsTrackDataApi.createStringHashMap("result","2","code",String.valueOf(-1),"message","revoke_role_cancel");
        OperationsTrackDataApi.apiEvent(currentLoginType == LoginType.LOGIN_TYPE_EMAIL ? "login_v2" : "tel_login", "finish", dataAcc);
    }
}
