/*
 * Registers an account by email: the user types the part before the domain, picks a domain suffix
 * from a configured list in a popup, enters a password and must accept the agreement checkbox.
 * onCreate runs initData, which reads the intent flags and fixes pageName, then initView, which
 * binds views, builds the suffix popup, optionally shows a link to phone registration and builds
 * the clickable agreement text. The next button goes through nextStep(View), which asks for
 * agreement if needed, then nextStep(View, String), which validates and sends
 * EmailRegistrationTask. A returned email_ticket routes to the confirm screen, and a captcha
 * demand reruns nextStep with a ticket; pageName tags every tracking event along the way.
 */
package com.gs.android.accountreg.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.accountreg.net.EmailRegistrationTask;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.interfaces.ILoginAgreementPrivacyPolicyTipCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.AgreeAndPolicyClickAbleSpan;
import com.gs.android.base.widget.GSPopupWindow;
import com.gs.android.base.widget.LoginAgreementPrivacyPolicyTipDialog;
import com.gs.android.base.widget.NormalClickAbleSpan;

import java.util.HashMap;
import java.util.Map;

/**
 * register with email activity
 */
public class EmailRegistrationActivity extends BaseActivity implements View.OnClickListener,
        GSPopupWindow.ListItemSelectListener {
    /**
     * Holds only the part before the suffix; nextStep builds the full address by appending
     * gsIdInputEmailSuffix's text.
     */
    private EditText gsIdEtUser;
    private EditText gsIdEtPwd;
    private View gsIdInputEmailSuffixLayout;
    private View gsIdLayoutInputEmail;
    /**
     * Starts as the first configured suffix and is replaced by onItemSelect whenever the user
     * picks one from the popup.
     */
    private TextView gsIdInputEmailSuffix;
    /**
     * Stays null when GameModel.sdkConfig is null, which is why onClick checks it before showing.
     */
    private GSPopupWindow gsPopupWindow;
    private boolean isFromLoginV2Menu = false;
    /**
     * Kept so a second showAgreementDialog call can dismiss the dialog still on screen before
     * making a new one.
     */
    private LoginAgreementPrivacyPolicyTipDialog agreementPrivacyPolicyTipDialog;
    /**
     * May stay null if the layout lacks the view or initUserAgreement never runs;
     * isAgreementUnChecked then reports false, so registration proceeds without the agreement
     * prompt.
     */
    private CheckBox mCkAgreement;
    /**
     * Set once in initData to one of three keys and reused as the page key for every tracking
     * event, including those fired later from network callbacks.
     */
    private String pageName = "";
    /**
     * Defaults to 2 when the intent is missing; it is only forwarded to the phone login route.
     */
    protected int loginFrom = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs first so pageName and loginFrom are filled before any listener wired in
        // initView can read them.
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_email_registration"));
        initData();
        initView();
    }

    public void initData() {
        boolean touristUpgrade = false;
        if (getIntent() != null) {
            // The key is spelled "from_loin_v2_menu" and must match what the caller puts in; the
            // same key is used again when forwarding to the confirm screen.
            isFromLoginV2Menu = getIntent().getBooleanExtra("from_loin_v2_menu", false);
            touristUpgrade = getIntent().getBooleanExtra("touristUpgrade", false);
            loginFrom = getIntent().getIntExtra("login_from", 2);
        }
        // A tourist upgrade wins over the menu flag: with both extras true, pageName is
        // "register_account_update".
        if (touristUpgrade) {
            pageName = "register_account_update";
        } else {
            pageName = isFromLoginV2Menu ? "register_v2" : "register_v1";
        }
        // Fires each time onCreate runs, before any view is bound.
        OperationsTrackDataApi.pageViewEventWithLogin(pageName, "0");
    }

    private void initView() {
        gsIdInputEmailSuffixLayout = findViewById(ResourceUtil.getId(this, "gs_id_input_email_suffix_layout"));
        gsIdEtUser = findViewById(ResourceUtil.getId(this, "gs_id_et_user"));
        gsIdEtPwd = findViewById(ResourceUtil.getId(this, "gs_id_et_pwd"));
        gsIdLayoutInputEmail = findViewById(ResourceUtil.getId(this, "gs_id_layout_input_email"));
        gsIdInputEmailSuffix = findViewById(ResourceUtil.getId(this, "gs_id_input_email_suffix"));
        Button gsIdBtNext = findViewById(ResourceUtil.getId(this, "gs_id_bt_next"));

        // Styling is applied before the sdkConfig check so the button and fields are styled even
        // when the method returns early.
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(gsIdBtNext);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtUser);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtPwd);

        // The listener is set even without sdkConfig; taps then reach onClick, find gsPopupWindow
        // null and do nothing.
        gsIdInputEmailSuffixLayout.setOnClickListener(this);
        // Without sdkConfig the suffix keeps the layout's text, and neither the phone link nor
        // initUserAgreement is set up, so mCkAgreement stays null.
        if (GameModel.sdkConfig == null) {
            return;
        }
        if (GameModel.sdkConfig.getConfigEmailList() != null
                && !GameModel.sdkConfig.getConfigEmailList().isEmpty()) {
            // An empty or missing list leaves the layout's default suffix text in place.
            gsIdInputEmailSuffix.setText(GameModel.sdkConfig.getConfigEmailList().get(0));
        }
        // The popup is 268 by 160 dp and lists the same configured suffixes; this activity is its
        // listener, so a pick arrives in onItemSelect.
        gsPopupWindow = new GSPopupWindow(this, DensityUtil.dip2px
                (this, 268), DensityUtil.dip2px(this, 160), GameModel.sdkConfig.getConfigEmailList(), this);
        gsPopupWindow.setOutsideTouchable(true);
        // The phone-registration link and the larger button margin appear only when the caller
        // came from the v2 menu.
        if (getIntent() != null && getIntent().getBooleanExtra("from_loin_v2_menu", false)) {
            TextView gsTvRegWithTel = findViewById(ResourceUtil.getId(this, "gs_tv_reg_with_tel"));
            gsTvRegWithTel.setVisibility(View.VISIBLE);
            //9626、0421平台由后台开关控制
            if (GameModel.getCurrentPlatform().is9626PlatForm() || GameModel.getCurrentPlatform().is0421PlatForm()) {
                if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigSmsLoginSwitchOpen()) {
                    gsTvRegWithTel.setVisibility(View.VISIBLE);
                } else {
                    gsTvRegWithTel.setVisibility(View.GONE);
                }
            }
            // The link reads as the localized string, a space and ">".
            gsTvRegWithTel.setText(String.format("%s %s", getString(ResourceUtil.getStringId
                    (this, "gs_string_rgist_with_tel")), ">"));
            gsTvRegWithTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This screen is closed as the phone login screen opens, so going back from
                    // there does not return here.
                    finish();
                    Router.getInstance().build("/emailLogin/TelLoginActivityV2")
                            .withInt("login_from", loginFrom).navigation();
                    //切换手机号注册
                    OperationsTrackDataApi.clickEventWithLogin("register_v2", "switch_tel");
                }
            });

            // The cast requires the button's parent to be a RelativeLayout; the bottom margin is
            // raised to 48 dp.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gsIdBtNext.getLayoutParams();
            params.bottomMargin = DensityUtil.dip2px(mContext, 48f);
            gsIdBtNext.setLayoutParams(params);
        }
        //显示注册 邮箱 隐私协议
        initUserAgreement();
    }

    private void initUserAgreement() {
        // If either view is missing, the layout's plain text stays and no clickable spans are
        // attached.
        TextView tvAgreement = findViewById(ResourceUtil.getId(mContext, "gs_tv_protocol"));
        mCkAgreement = findViewById(ResourceUtil.getId(mContext, "gs_ck_protocol"));
        if (tvAgreement == null || mCkAgreement == null) {
            return;
        }
        // A transparent highlight keeps a tapped span from leaving a colored background behind.
        tvAgreement.setHighlightColor(Color.TRANSPARENT);
        FeatureFlagsManager.getInstance().updateCheckBox(mCkAgreement);
        tvAgreement.setText(getSpannableString(getString(ResourceUtil.getStringId(this, "gs_string_read_and_agreed")),
                getString(ResourceUtil.getStringId(this, "gs_string_user_agreement")), getString(ResourceUtil.getStringId(this, "gs_string_privacy_policy"))));
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableString getSpannableString(String content, String agreement, String privacy) {
        // If any of the three strings is empty, the text view gets empty text and no links.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(agreement) || TextUtils.isEmpty(privacy)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(content);
        //用户协议响应点击事件
        AgreeAndPolicyClickAbleSpan agreementClickAbleSpan = new AgreeAndPolicyClickAbleSpan(this, view -> {
            AgreeAndPolicyClickAbleSpan.jumpToAgreement();
            // The tracked type is "1" for the agreement tap and "2" for the privacy tap; both
            // carry from "3".
            OperationsTrackDataApi.clickEvent("account_agreement", "agreement"
                    , OperationsTrackDataApi.createStringHashMap("type", "1", "from", "3"));
        });
        AgreeAndPolicyClickAbleSpan privacyClickAbleSpan = new AgreeAndPolicyClickAbleSpan(this, view -> {
            AgreeAndPolicyClickAbleSpan.jumpToPrivacy();
            OperationsTrackDataApi.clickEvent("account_agreement", "agreement"
                    , OperationsTrackDataApi.createStringHashMap("type", "2", "from", "3"));
        });
        NormalClickAbleSpan normalClickAbleSpan = new NormalClickAbleSpan(this, view -> {
            if (mCkAgreement != null) {
                mCkAgreement.setChecked(!mCkAgreement.isChecked());
            }
        });
        // indexOf finds only the first occurrence, so a repeated word in content gets the span at
        // its first position.
        int agreementStartIndex = content.indexOf(agreement);
        int agreementEndIndex = agreementStartIndex + agreement.length();
        int privacyStartIndex = content.indexOf(privacy);
        int privacyEndIndex = privacyStartIndex + privacy.length();

        spannableString.setSpan(normalClickAbleSpan, 0, agreementStartIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(agreementClickAbleSpan, agreementStartIndex, agreementEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyClickAbleSpan, privacyStartIndex, privacyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Records the same "return" event as onBackPressed, then closes the screen.
     */
    public void back(View view) {
        TrackDataApi.clickEvent("register", "return");
        finish();
    }

    @Override
    public void onBackPressed() {
        // The event is recorded after the superclass handles back.
        super.onBackPressed();
        TrackDataApi.clickEvent("register", "return");
    }

    /**
     * Tracks the tap before any validation, with checked_agreement "1" for checked and "2" for
     * unchecked. If unchecked, the tip dialog is shown, and agreeing ticks the box and continues
     * with a null captcha ticket.
     */
    public void nextStep(final View view) {
        HashMap<String, String> hashMap = OperationsTrackDataApi.createStringHashMap("checked_agreement",
                isAgreementUnChecked() ? "2" : "1");
        OperationsTrackDataApi.clickEventWithLogin(pageName, "next", hashMap);

        if (isAgreementUnChecked()) {
            showAgreementDialog(() -> nextStep(view, null)
                    , getString(ResourceUtil.getStringId(this, "gs_string_email_user_agreement_privacy_policy_tip")));
            return;
        }
        nextStep(view, null);
    }

    /**
     * Does nothing once the activity is finishing, and closes any dialog still showing so only one
     * is ever up. The callback runs only when the checkbox exists, since agreeing first ticks it.
     */
    public void showAgreementDialog(ILoginAgreementPrivacyPolicyTipCallback callback, String content) {
        if (isFinishing()) {
            return;
        }
        if (agreementPrivacyPolicyTipDialog != null && agreementPrivacyPolicyTipDialog.isShowing()) {
            agreementPrivacyPolicyTipDialog.dismiss();
        }

        agreementPrivacyPolicyTipDialog = new LoginAgreementPrivacyPolicyTipDialog(this, content, "0");
        agreementPrivacyPolicyTipDialog.setAgreeListener(() -> {
            if (mCkAgreement != null) {
                mCkAgreement.setChecked(true);
                if (callback != null) {
                    callback.onAgree();
                }
            }
        });

        agreementPrivacyPolicyTipDialog.show();
    }

    /**
     * A missing checkbox counts as agreed.
     */
    public boolean isAgreementUnChecked() {
        return mCkAgreement != null && !mCkAgreement.isChecked();
    }

    public void nextStep(final View view, final String captchaticket) {
        String email = gsIdEtUser.getText().toString() + gsIdInputEmailSuffix.getText().toString();
        String pwd = gsIdEtPwd.getText().toString();
        if (TextUtils.isEmpty(gsIdEtUser.getText().toString())) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_email")));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_pwd")));
            return;
        }
        final EmailRegistrationTask emailRegistrationTask = new EmailRegistrationTask();
        final boolean touristUpgrade = getIntent().getBooleanExtra("touristUpgrade", false);
        final String accessKey;
        final String emailType;
        // An upgrade sends the current user's access key, or "" if there is no user, with email
        // type "2"; a normal registration sends a null key with type "0".
        if (touristUpgrade) {
            User user = UserModel.getInstance().getUser();
            accessKey = user != null ? user.getAccessKey() : "";
            emailType = "2";
        } else {
            accessKey = null;
            emailType = "0";
        }

        // Only the combined email is trimmed, and only at its ends; the password is sent exactly
        // as typed.
        emailRegistrationTask.execute(email.trim(), pwd, captchaticket, emailType, accessKey,
                new BasicHttpCallback(this) {
                    @Override
                    public void onRequestSuccess(final Map<String, Object> data) {
                        // Success counts only when the response carries email_ticket as a String;
                        // anything else falls to the error branch.
                        if (data != null
                                && data.containsKey("email_ticket")
                                && data.get("email_ticket") instanceof String) {

                            final String emailTicket = (String) data.get("email_ticket");

                            // Passes on the entry flags and payInfo bundle with the ticket and
                            // credentials so the confirm screen can continue the same flow; this
                            // activity is not finished here.
                            Router.getInstance().build("/emailRegistration/EmailRegConfirmActivity")
                                    .withString("email", email)
                                    .withString("email_type", emailType)
                                    .withString("email_ticket", emailTicket)
                                    .withBoolean("touristUpgrade", touristUpgrade)
                                    .withString("access_key", accessKey)
                                    .withString("pwd", pwd)
                                    .withBoolean("from_user_center", getIntent().getBooleanExtra("from_user_center", false))
                                    .withBoolean("from_pay",getIntent().getBooleanExtra("from_pay",false))
                                    .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                                    .withBoolean("from_game", getIntent().getBooleanExtra("from_game", false))
                                    .withBoolean("from_loin_v2_menu", isFromLoginV2Menu)
                                    .navigation();
                        } else {
                            ToastUtils.showToast(EmailRegistrationActivity.this.mContext.getString(ResourceUtil.getStringId(EmailRegistrationActivity.this.mContext, "gs_string_unknown_error")));
                            // A success response without a usable ticket is recorded to both
                            // trackers as failure code 30000 with "data_error".
                            int code = 30000;
                            String message = "data_error";
                            TrackDataApi.registerResult(false, code, message);
                            HashMap<String, String> map = OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(code), "message", message);
                            OperationsTrackDataApi.apiEvent(pageName, "finish", map);
                        }

                    }

                    @Override
                    public void onRequestFailed(int errorCode, String errorMsg, Map<String, Object> data) {
                        // 200007: server requires captcha verification
                        if (errorCode == 200007 && data != null) {
                            // The response data is handed to RecaptchaManager; on success the
                            // whole method reruns with the ticket, so the fields are read and
                            // validated again as they are at that moment.
                            RecaptchaManager.recaptcha(data, new RecaptchaResultCallBack() {
                                @Override
                                public void onSuccess(String captchaticket) {
                                    nextStep(view, captchaticket);
                                }

                                @Override
                                public void onFail() {
                                    //验证失败 的埋点
                                    HashMap<String, String> map =
                                            OperationsTrackDataApi.createStringHashMap
                                                    ("result", "2",
                                                            "code",
                                                            String.valueOf(11000));
                                    OperationsTrackDataApi.apiEvent(pageName, "finish", map);
                                }
                            });
                        } else {
                            // Every other failure tracks the server's code and message, then shows
                            // that message as a toast.
                            HashMap<String, String> map =
                                    OperationsTrackDataApi.createStringHashMap
                                            ("result", "2",
                                                    "code",
                                                    String.valueOf(errorCode), "message", errorMsg);
                            OperationsTrackDataApi.apiEvent(pageName, "finish", map);


                            ToastUtils.showToast(errorMsg);
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // Only the suffix row is handled: the popup marks the current suffix and drops below the
        // whole input row with a 2 dp gap.
        if (v.equals(gsIdInputEmailSuffixLayout)) {
            if (gsPopupWindow == null) {
                return;
            }
            gsPopupWindow.setSelectColor(gsIdInputEmailSuffix.getText().toString());
            gsPopupWindow.showAsDropDown(gsIdLayoutInputEmail, 0, DensityUtil.dip2px(this, 2));
        }
    }

    @Override
    public void onItemSelect(String email) {
        // Replaces only the suffix; the typed part before it is left unchanged.
        gsIdInputEmailSuffix.setText(email);
    }

}
