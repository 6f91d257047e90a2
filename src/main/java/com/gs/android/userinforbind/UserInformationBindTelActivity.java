/*
 * Keeps two pieces of state across taps. countryId is fixed in onCreate from the extras or the
 * default country, and ticket is filled when the captcha dialog sends the SMS code. bindSubmit
 * sends both, with the typed number and code, to sms.bind. Only bindType 2 is handled apart; 0, 1
 * and a missing extra all take the default country and an empty number field.
 */
package com.gs.android.userinforbind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.CountryCode;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.CaptchaTextView;

import java.util.Map;

/**
 * Binds a phone number to the logged-in account (bindType 0 bind, 1 change, 2 verify the bound
 * number of extras tel / country_code / country_id): the SMS code after the image captcha, then
 * sms.bind; back to the binding overview.
 */
public class UserInformationBindTelActivity extends BaseActivity {
    /** The bind kind of the SMS code request. */
    private static final int TYPE_BIND = 4;

    private EditText etTel;
    private EditText etCode;
    private CaptchaTextView captchaTextView;
    /**
     * Stays empty until the dialog's callback runs, and bindSubmit sends it as it is.
     */
    private String ticket = "";
    /**
     * Stays empty when no default country is known, and is sent that way.
     */
    private String countryId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_infor_bind_tel"));
        etTel = findViewById(ResourceUtil.getId(mContext, "gs_id_et_tel"));
        etCode = findViewById(ResourceUtil.getId(mContext, "gs_id_et_captcha"));
        captchaTextView = findViewById(ResourceUtil.getId(mContext, "gs_id_ct_captcha_gain"));
        TextView tvPrefix = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_tel_suffix"));
        if (getIntent().getIntExtra("bindType", 0) == 2) {
            // A missing country_id becomes "0".
            countryId = String.valueOf(getIntent().getIntExtra("country_id", 0));
            tvPrefix.setText(getIntent().getStringExtra("country_code"));
            etTel.setText(getIntent().getStringExtra("tel"));
        } else {
            CountryCode country = GameModel.countryListData.getDefaultCountry();
            if (country != null) {
                countryId = String.valueOf(country.getCountryId());
                // Only the prefix is filled in; the number field starts empty.
                tvPrefix.setText(country.getCountryCodeWithString());
            }
        }
        // Each tap checks the number before the dialog opens.
        captchaTextView.setOnClickListener(v -> sendCode());
    }

    private void sendCode() {
        String tel = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_telephone")));
            return;
        }
        // The dialog handles the image captcha and the send. On success only the SMS ticket is
        // kept, replacing any earlier one.
        LoginService.INSTANCE.showTelCaptchaCodeDialog(TYPE_BIND, this, captchaTextView, tel, countryId,
                smsData -> ticket = smsData.smsTicket);
    }

    public void bindSubmit(View view) {
        String tel = etTel.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // Both fields must be filled, and one message covers either gap.
        if (TextUtils.isEmpty(tel) || TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_input_verification_code")));
            return;
        }
        User user = UserModel.getInstance().getUser();
        // Without a logged-in user the access key is sent empty.
        Map<String, String> params = ParamsBuilder.builder()
                .newParam("access_key", user != null ? user.getAccessKey() : "")
                .newParam("tel", tel)
                .newParam("country_id", countryId)
                .newParam("sms_ticket", ticket)
                .newParam("sms_code", code)
                .build();
        NetworkUtil.execute(Host.loginHost, "/gapi/client/passport/sms.bind", params, new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(Map<String, Object> resultMap) {
                // On success the result is tracked, the overview opens and this screen closes, so
                // back does not return here.
                UserInformationService.INSTANCE.trackResultBindInfor("bind_tel", true, 0, "");
                ToastUtils.showToast(ResourceUtil.getString(mContext, "gs_string_binding_success"));
                Router.getInstance().build("/userInforBind/UserInformationBindingActivity").navigation();
                finish();
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> resultMap) {
                // On failure the screen keeps its inputs, so the user can correct the code and
                // submit again.
                UserInformationService.INSTANCE.trackResultBindInfor("bind_tel", false, code, message);
                ToastUtils.showToast(message);
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
