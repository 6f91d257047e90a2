/*
 * First step of email registration: the user types the part of the address before the domain,
 * picks a domain suffix from the SDK config list, requests a code, and then submits it.
 * sendCaptcha joins the typed text with the suffix and passes the address to LoginService's
 * captcha dialog, whose result fills emailData with the ticket. When the agreement box is
 * unchecked, nextStep first shows a tip dialog whose agree button ticks the box and continues.
 * emailCodeCheck then posts the ticket and code and, on success, opens the password screen with
 * the ticket and the login source. A global callback registered in onCreate and removed in
 * onDestroy lets the password screen close this one.
 */
package com.gs.android.emailRegistrationWithCodeLib;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.interfaces.ILoginAgreementPrivacyPolicyTipCallback;
import com.gs.android.base.login.EmailData;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.router.RouterProxy;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.AgreeAndPolicyClickAbleSpan;
import com.gs.android.base.widget.CaptchaTextView;
import com.gs.android.base.widget.GSPopupWindow;
import com.gs.android.base.widget.LoginAgreementPrivacyPolicyTipDialog;
import com.gs.android.base.widget.NormalClickAbleSpan;

import java.util.HashMap;
import java.util.Map;

public class EmailRegWithCodeActivity extends EmailRegWithCodeBaseActivity implements View.OnClickListener, GSPopupWindow.ListItemSelectListener{

    private EditText gsIdEtEmail;
    private EditText gsIdCaptcha;
    private CaptchaTextView captchaTextView;
    private LoginAgreementPrivacyPolicyTipDialog agreementPrivacyPolicyTipDialog;
    /**
     * This is created only when the config has at least one suffix; otherwise it stays null and
     * taps on the suffix layout are ignored.
     */
    private GSPopupWindow gsPopupWindow;
    private TextView gsIdInputEmailSuffix;
    private View gsIdInputEmailSuffixLayout;
    private View gsIdLayoutInputEmail;
    private CheckBox mCkAgreement;
    /**
     * This stays null until the captcha dialog reports success; until then emailCodeCheck sends an
     * empty ticket.
     */
    private EmailData emailData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView looks up views, and initGlobalCallBack must
        // run before the password screen can close this one.
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_verify_code_registration"));
        initView();
        initEvent();
        initGlobalCallBack();
        OperationsTrackDataApi.pageViewEvent("register_v3", "page");
    }

    private void initView() {
        gsIdInputEmailSuffixLayout = findViewById(ResourceUtil.getId(this, "gs_id_input_email_code_suffix_layout"));
        gsIdEtEmail = findViewById(ResourceUtil.getId(this,"gs_id_et_email"));
        gsIdCaptcha = findViewById(ResourceUtil.getId(this,"gs_id_et_captcha"));
        gsIdLayoutInputEmail = findViewById(ResourceUtil.getId(this, "gs_id_layout_input_email"));
        gsIdInputEmailSuffix = findViewById(ResourceUtil.getId(this, "gs_id_input_email_suffix"));
        captchaTextView = findViewById(ResourceUtil.getId(mContext,"gs_id_ct_captcha_gain"));
        Button nextButton = findViewById(ResourceUtil.getId(this, "gs_id_bt_next"));

        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(nextButton);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtEmail);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdCaptcha);

        // The popup is built only when the config list exists and is non-empty, so get(0) below
        // always has an element.
        if(GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigEmailList() != null
                && !GameModel.sdkConfig.getConfigEmailList().isEmpty()){
            // The first configured suffix is preselected; with a list of ["x", "y"], the suffix
            // reads "x" until another item is picked.
            gsIdInputEmailSuffix.setText(GameModel.sdkConfig.getConfigEmailList().get(0));
            // The popup size of 268 by 160 dp is converted to pixels for this screen's density.
            gsPopupWindow = new GSPopupWindow(this, DensityUtil.dip2px(this, 268),
                    (DensityUtil.dip2px(this, 160)), GameModel.sdkConfig.getConfigEmailList(), this);
            gsPopupWindow.setOutsideTouchable(true);
        }
        initRegisterWithTelTv();
        initUserAgreement();
    }

    private void initEvent() {
        gsIdInputEmailSuffixLayout.setOnClickListener(this);
        captchaTextView.setOnClickListener(view -> {
            sendCaptcha();
        });
    }

    private void sendCaptcha() {
        // The address is built before the check, but only the typed part is tested, so an empty
        // field stops here even when a suffix is shown.
        String email = gsIdEtEmail.getText().toString() + gsIdInputEmailSuffix.getText().toString();

        if(TextUtils.isEmpty(gsIdEtEmail.getText().toString())){
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_email")));
            return;
        }
        OperationsTrackDataApi.clickEvent("register_v3", "send_code");

        // The lambda stores the dialog's result; this is the only place emailData is set, which
        // emailCodeCheck needs in order to send a real ticket.
        LoginService.INSTANCE.showEmailCaptchaCodeDialog(0, this, captchaTextView,
                email, emailData -> {
                    this.emailData = emailData;
                    OperationsTrackDataApi.apiEvent("register_v3", "check_success");
                });
    }

    private void initUserAgreement() {
        TextView agreementPolicyTextView = findViewById(ResourceUtil.getId(mContext, "gs_tv_protocol"));
        mCkAgreement = findViewById(ResourceUtil.getId(mContext, "gs_ck_protocol"));
        if (agreementPolicyTextView != null && mCkAgreement != null) {
            // A transparent highlight keeps tapped link text from showing a colored background.
            agreementPolicyTextView.setHighlightColor(Color.TRANSPARENT);
            FeatureFlagsManager.getInstance().updateCheckBox(mCkAgreement);
            agreementPolicyTextView.setText(getSpannableString(
                    getString(ResourceUtil.getStringId(this, "gs_string_read_and_agreed")),
                    getString(ResourceUtil.getStringId(this, "gs_string_user_agreement")),
                    getString(ResourceUtil.getStringId(this, "gs_string_privacy_policy")))
            );
            // LinkMovementMethod is needed for the clickable spans to receive taps.
            agreementPolicyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private SpannableString getSpannableString(String fullString, String userAgreementString, String privacyPolicyString) {
        // If any of the three strings is empty, the view gets empty text with no links.
        if (!TextUtils.isEmpty(fullString) && !TextUtils.isEmpty(userAgreementString) && !TextUtils.isEmpty(privacyPolicyString)) {
            SpannableString sp = new SpannableString(fullString);

            AgreeAndPolicyClickAbleSpan userAgreementSpan = new AgreeAndPolicyClickAbleSpan(this, view -> {
                AgreeAndPolicyClickAbleSpan.jumpToAgreement();
                OperationsTrackDataApi.clickEvent("account_agreement", "agreement",
                        OperationsTrackDataApi.createStringHashMap("type", "1", "from", "5"));
            });

            AgreeAndPolicyClickAbleSpan privacyPolicySpan = new AgreeAndPolicyClickAbleSpan(this, view -> {
                AgreeAndPolicyClickAbleSpan.jumpToPrivacy();
                OperationsTrackDataApi.clickEvent("account_agreement", "agreement",
                        OperationsTrackDataApi.createStringHashMap("type", "2", "from", "5"));

            });

            // This span covers the text before the agreement link, so tapping it toggles the
            // checkbox like tapping the box itself.
            NormalClickAbleSpan normalClickAbleSpan = new NormalClickAbleSpan(this, view -> {
                if (null != mCkAgreement) {
                    mCkAgreement.setChecked(!mCkAgreement.isChecked());
                }
            });

            int agreementStart = fullString.indexOf(userAgreementString);
            int agreementEnd = agreementStart + userAgreementString.length();
            int privacyStart = fullString.indexOf(privacyPolicyString);
            int privacyEnd = privacyStart + privacyPolicyString.length();
            sp.setSpan(normalClickAbleSpan, 0, agreementStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(userAgreementSpan, agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(privacyPolicySpan, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return sp;
        } else {
            return new SpannableString("");
        }
    }

    public void nextStep(View view) {

        // The click is recorded before any validation, with checked_agreement set to 2 when the
        // box is unchecked and 1 when it is checked.
        OperationsTrackDataApi.clickEvent("register_v3", "next_step",
                OperationsTrackDataApi.createStringHashMap("checked_agreement", isAgreementUnChecked() ? "2" : "1"));

        if (isAgreementUnChecked()) {
            // When unchecked, emailCodeCheck runs only through the dialog's agree path; closing
            // the dialog any other way does nothing more.
            showAgreementDialog(() -> emailCodeCheck(), getString(ResourceUtil.getStringId(this, "gs_string_email_user_agreement_privacy_policy_tip")));
            return;
        }
        emailCodeCheck();
    }

    private void emailCodeCheck() {
        if(TextUtils.isEmpty(gsIdEtEmail.getText().toString())){
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_email")));
            return;
        }

        String emailCodeString = gsIdCaptcha.getText().toString();
        if(TextUtils.isEmpty(emailCodeString)){
            ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_input_verification_code")));
            return;
        }

        // If no code was requested yet, the check is still sent with an empty ticket, and the
        // server's failure message is shown.
        String eMailTicket = "";
        if(emailData != null){
            eMailTicket = emailData.eMailTicket;
        }

        Map<String, String> map = new HashMap<>();
        map.put("email_ticket", eMailTicket);
        map.put("email_code", emailCodeString);

        // An effectively final copy is needed so the anonymous callback can capture the ticket.
        String finalEmailTicket = eMailTicket;
        NetworkUtil.execute(Host.loginHost, "/gapi/client/mail/otp/check", map, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                OperationsTrackDataApi.apiEvent("register_v3", "code_check_result",
                        OperationsTrackDataApi.createStringHashMap("result", "1"));

                // The same ticket that passed the check is forwarded, along with loginFrom from
                // the base class, so the password screen registers with it.
                RouterProxy.getInstance().build("/emailRegistrationWithCodeLib/EmailRegSetPwdWithCodeActivity")
                        .withString("email_ticket", finalEmailTicket)
                        .withInt("login_from", loginFrom)
                        .navigation();
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                ToastUtils.showToast(message);
                OperationsTrackDataApi.apiEvent("register_v3", "code_check_result",
                        OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(code), "message", message));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the suffix layout is wired to this listener; taps on any other view are ignored.
        if(v.equals(gsIdInputEmailSuffixLayout)){
            if(gsPopupWindow == null){
                return;
            }
            // The current suffix is marked in the list before the popup opens 2 dp below the email
            // input row.
            gsPopupWindow.setSelectColor(gsIdInputEmailSuffix.getText().toString());
            gsPopupWindow.showAsDropDown(gsIdLayoutInputEmail, 0, DensityUtil.dip2px(this, 2));
        }
    }

    @Override
    public void onItemSelect(String text) {
        // The chosen suffix replaces the shown one, and the next sendCaptcha uses it.
        gsIdInputEmailSuffix.setText(text);
    }

    @Override
    public void back(View view) {
        super.back(view);
    }

    public boolean isAgreementUnChecked() {
        // A missing checkbox counts as agreed, so the dialog is skipped when the layout has no
        // gs_ck_protocol.
        return mCkAgreement != null && !mCkAgreement.isChecked();
    }

    public void showAgreementDialog(ILoginAgreementPrivacyPolicyTipCallback loginAgreementPrivacyPolicyTipCallback, String agreementText) {
        // No dialog is shown on a finishing activity.
        if (isFinishing()) {
            return;
        }
        // Any open tip dialog is dismissed before a new one is built, so repeated taps never stack
        // dialogs.
        if (agreementPrivacyPolicyTipDialog != null && agreementPrivacyPolicyTipDialog.isShowing()) {
            agreementPrivacyPolicyTipDialog.dismiss();

        }
        agreementPrivacyPolicyTipDialog = new LoginAgreementPrivacyPolicyTipDialog(this, agreementText, "0");
        agreementPrivacyPolicyTipDialog.setAgreeListener(() -> {
            // The continuation fires only when the checkbox exists; this always holds here because
            // the dialog appears only when isAgreementUnChecked found a checkbox.
            if (mCkAgreement != null) {
                mCkAgreement.setChecked(true);
                if (loginAgreementPrivacyPolicyTipCallback != null) {
                    loginAgreementPrivacyPolicyTipCallback.onAgree();
                }
            }
        });
        agreementPrivacyPolicyTipDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This removes the listener that initGlobalCallBack registered, under the same key that
        // finishChild fires.
        GlobalCallbackManager.getInstance().removeCallback("key_callback_reg_with_code_finish");
    }

    private void initGlobalCallBack(){
        GlobalCallbackManager.getInstance().registerCallback("key_callback_reg_with_code_finish", bundle -> {
            // The check avoids calling finish on an activity that is already finishing.
            if(!isFinishing()){
                finish();
            }
        });
    }
}
