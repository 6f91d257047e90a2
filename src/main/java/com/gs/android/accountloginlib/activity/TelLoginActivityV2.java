/*
 * Runs a phone-number login screen. The user picks a country code from a dropdown, requests an SMS
 * code, then submits the code to the SMS login endpoint. sendCaptcha keeps the SmsData returned by
 * the captcha dialog, and telLogin later reads its smsTicket, so a code should be requested before
 * login for the ticket to be non-empty. telLogin checks the inputs and the agreement, posts the
 * request, and then saves the user on success. On failure it opens a revoke dialog, runs a
 * recaptcha and retries with its ticket, or reports the error.
 */
package com.gs.android.accountloginlib.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.accountloginlib.tel.TelCaptchaManager;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.constant.LoginType;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.login.SmsData;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSRevokeRoleDialog;
import com.gs.android.base.widget.CaptchaTextView;
import com.gs.android.base.widget.GSRecycleDropDownWindow;

import java.util.HashMap;
import java.util.Map;

public class TelLoginActivityV2 extends BaseLoginActivityV2 {
    private EditText mEtTel;
    private EditText mEtCaptcha;
    private CaptchaTextView captchaTextView;
    private Button mBtLogin;
    private LinearLayout mLlTelPrefix;
    private TextView mTvTelPrefix;
    private GSRecycleDropDownWindow gsTelDrowdownWindow;
    /**
     * Stays 0 until a default country or a dropdown pick sets it, and is passed as a string to the
     * captcha dialog.
     */
    private int countryId;
    /**
     * Null until the captcha dialog calls back, so a login attempted before that sends an empty
     * sms_ticket.
     */
    private SmsData smsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_email_tel_v2"));
        initParentView(false);
        initView();
        initEvent();
        OperationsTrackDataApi.pageViewEventWithLogin("tel_login", "0");
    }

    private void initView() {
        mEtTel = findViewById(ResourceUtil.getId(mContext, "gs_id_et_tel"));
        mEtCaptcha = findViewById(ResourceUtil.getId(mContext, "gs_id_et_captcha"));
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(mEtTel);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(mEtCaptcha);

        mLlTelPrefix = findViewById(ResourceUtil.getId(mContext, "gs_id_input_tel_ll"));
        mTvTelPrefix = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_tel_suffix"));

        gsTelDrowdownWindow = findViewById(ResourceUtil.getId(mContext, "gs_id_gs_tel_dropdown_view"));
        // Any pick hides the list, but a null item leaves the label and countryId as they were.
        gsTelDrowdownWindow.setListItemSelectListener(data -> {
            gsTelDrowdownWindow.setVisibility(View.GONE);
            if (data != null) {
                mTvTelPrefix.setText(data.getCountryCodeWithString());
                countryId = data.getCountryId();
            }
        });
        // The list is filled only when it is non-empty. Without a default country, countryId stays
        // 0 and the suffix keeps its layout text.
        if (GameModel.countryListData != null) {
            if (GameModel.countryListData.getCountryList() != null && GameModel.countryListData.getCountryList().size() > 0) {
                gsTelDrowdownWindow.setData(GameModel.countryListData.getCountryList());
            }
            if (GameModel.countryListData.getDefaultCountry() != null) {
                mTvTelPrefix.setText(GameModel.countryListData.getDefaultCountry().getCountryCodeWithString());
                countryId = GameModel.countryListData.getDefaultCountry().getCountryId();
            }
        }
        // Tapping the country-code area toggles the dropdown between shown and hidden.
        mLlTelPrefix.setOnClickListener(v -> {
            if (gsTelDrowdownWindow.getVisibility() == View.VISIBLE) {
                gsTelDrowdownWindow.setVisibility(View.GONE);
            } else {
                gsTelDrowdownWindow.setVisibility(View.VISIBLE);
            }
        });

        captchaTextView = findViewById(ResourceUtil.getId(mContext, "gs_id_ct_captcha_gain"));
        mBtLogin = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_bind"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(mBtLogin);
        mBtLogin.setOnClickListener(v -> {
            // Records checked_agreement as "2" when the box is unchecked and "1" when checked. It
            // is logged before telLogin, which enforces the agreement itself.
            OperationsTrackDataApi.clickEventWithLogin("tel_login", "login", OperationsTrackDataApi.createStringHashMap("checked_agreement", isAgreementUnChecked() ? "2" : "1"));
            // Null ticket because no recaptcha has run yet on a button press.
            telLogin(null);
        });

    }

    /**
     * Reports a cancelled login with code 1 only when openLoginMenuWithFromLoginType returns true,
     * and logs out first unless login is silent. The close tracking, the
     * "callback_email_login_close" global callback and finish always run.
     */
    public void back(View view) {
        if (openLoginMenuWithFromLoginType()) {
            if (!GameModel.isSilentLogin()) {
                new LogoutTask().logout();
            }
            GSCallbackHelper.onLoginFailed(1, getString(ResourceUtil.getStringId(TelLoginActivityV2.this, "gs_string_cancel_login")));
        }
        TrackDataApi.clickEvent("tel_login", "close");
        GlobalCallbackManager.getInstance().getCallback().callback("callback_email_login_close", null);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default handling so that system back also sends the cancel callbacks and
        // tracking.
        back(null);
    }

    public void rootClicked(View view) {
        if (gsTelDrowdownWindow != null){
            // The null check covers a call made before initView has assigned the dropdown.
            gsTelDrowdownWindow.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        captchaTextView.setOnClickListener(v -> sendCaptcha());
    }

    /**
     * 发送短信验证码
     */
    private void sendCaptcha() {
        String phone = mEtTel.getText().toString();
        // An empty number only shows a toast, so no tracking event fires and no dialog opens.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_please_input_telephone")));
            return;
        }
        OperationsTrackDataApi.clickEvent("tel_login", "send_code");
        // Each successful send replaces smsData, so login always uses the ticket from the latest
        // code request.
        TelCaptchaManager.showTelCaptchaCodeDialog(0, this, captchaTextView, phone,
                String.valueOf(countryId), smsData -> TelLoginActivityV2.this.smsData = smsData);
    }

    /**
     * ticket is null on a normal attempt and holds the recaptcha result when called again from
     * onSuccess.
     */
    private void telLogin(String ticket) {
        if (TextUtils.isEmpty(mEtTel.getText().toString())) {
            ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_please_input_telephone")));
            return;
        }
        String code = mEtCaptcha.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_input_verification_code")));
            return;
        }
        // When the agreement is unchecked, the dialog's accept action reruns telLogin with the
        // same ticket. Every check is then repeated.
        if (isAgreementUnChecked()) {
            showTelAgreementDialog(() ->
                    telLogin(ticket), "5");
            return;
        }
        // A missing SmsData still sends the sms_ticket key, with an empty value.
        String smsTicket = smsData != null ? smsData.smsTicket : "";
        Map<String, String> smsMap = new HashMap<>();
        smsMap.put("sms_ticket", smsTicket);
        smsMap.put("sms_code", code);
        // The recaptcha ticket is added only on retries, where it is non-empty.
        if (!TextUtils.isEmpty(ticket)) {
            smsMap.put("ticket", ticket);
        }
        // When GameModel holds sign data, it is forwarded as third_payment_voucher.
        if (!TextUtils.isEmpty(GameModel.getSignData())) {
            smsMap.put("third_payment_voucher", GameModel.getSignData());
        }
        NetworkUtil.execute(Host.loginHost, "/gapi/client/passport/sms.login", smsMap, new SimpleHttpCallback<User>(User.class,
                TelLoginActivityV2.this, true) {

            @Override
            public void onRequestSuccess(User user) {
                // A reply without a uid is treated as a data error with code 30000, even though
                // the request itself succeeded.
                if (user != null && !TextUtils.isEmpty(user.getUid())) {
                    // 存储登录方式
                    user.setLoginType(LoginType.LOGIN_TYPE_TEL);
                    // Login type 6 and origin are set before saveUser so the stored user carries
                    // them.
                    user.setLoginFrom("tel_login");
                    TrackDataApi.loginResult("8", true, 0, "");
                    OperationsTrackDataApi.apiEvent("tel_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));
                    UserModel.getInstance().saveUser(user);
                    AgreementTask.check(TelLoginActivityV2.this, false, false);
                } else {
                    ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error")));
                    TrackDataApi.loginResult("8", false, 30000, "data_error");
                    OperationsTrackDataApi.apiEvent("tel_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error"));
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                // Set on every failure, matching the login type 6 stored on success.
                currentLoginType = LoginType.LOGIN_TYPE_TEL;
                CollectionApi.login(false, LoginType.LOGIN_TYPE_TEL, false, code, message);
                // This branch needs both uid and access_key in data. id_token is optional and
                // becomes "" when it is absent or not a String.
                if (code == 800011 && data != null && data.containsKey("uid") && data.containsKey("access_key")) {
                    String uid = (String) data.get("uid");
                    String accessKey = (String) data.get("access_key");
                    String idToken = data.get("id_token") instanceof String ? ((String) data.get("id_token")) : "";
                    // The response can arrive after the activity started finishing, and a dialog
                    // must not be shown then.
                    if (isFinishing()) {
                        return;
                    }
                    BSRevokeRoleDialog dialog = new BSRevokeRoleDialog(TelLoginActivityV2.this, true, uid, accessKey, idToken);
                    dialog.setConfirmListener(TelLoginActivityV2.this);
                    dialog.show();
                } else if (code == 200007 && data != null) {
                    // A recaptcha success calls telLogin again with the new ticket. A failure is
                    // only tracked, with code 11000, and shows no toast.
                    RecaptchaManager.recaptcha(data, new RecaptchaResultCallBack() {
                        @Override
                        public void onSuccess(String ticket) {
                            // recaptcha 验证成功
                            telLogin(ticket);
                        }

                        @Override
                        public void onFail() {
                            // recaptcha 验证失败
                            TrackDataApi.loginResult("8", false, 11000, "");
                            OperationsTrackDataApi.apiEvent("tel_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(11000)));
                        }
                    });
                } else {
                    // Any other failure tracks the server code and message and shows that message
                    // as a toast.
                    TrackDataApi.loginResult("8", false, code, message);
                    OperationsTrackDataApi.apiEvent("tel_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(code), "message", message));
                    ToastUtils.showToast(message);
                }
            }
        });
    }

}
