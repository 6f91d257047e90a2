package com.gs.android.accountloginlib.tel;

import android.app.Activity;

import com.gs.android.accountloginlib.interfaze.CaptchaGetCallBack;
import com.gs.android.accountloginlib.model.CaptchaData;
import com.gs.android.base.login.SmsData;
import com.gs.android.base.login.SmsGetCallBack;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetPath;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.widget.CaptchaTextView;

import java.util.Map;

/**
 * The SMS code of the phone screens: the image captcha dialog, the captcha itself, and the send.
 */
public class TelCaptchaManager {

    /**
     * Shows the image captcha dialog; once the code is sent the button starts its countdown and the
     * caller gets the SMS ticket.
     */
    public static void showTelCaptchaCodeDialog(int smsType, Activity activity, CaptchaTextView captchaTextView,
                                                String phone, String countryId, SmsGetCallBack smsGetCallBack) {
        TelCaptchaCheckDialog.Companion
                .create(activity)
                .setTelNumber(phone)
                .setCountryId(countryId)
                .setSmsType(smsType)
                .setCallBackListener(smsData -> {
                    if (captchaTextView != null) {
                        captchaTextView.start();
                    }
                    if (smsGetCallBack != null) {
                        smsGetCallBack.onSuccess(smsData);
                    }
                })
                .show();
    }

    /**
     * Fetches a new image captcha (without a loading dialog: the image shows its place holder).
     */
    public static void getCaptchaData(Activity activity, CaptchaGetCallBack callBack) {
        NetworkUtil.execute(Host.loginHost, NetPath.CAPTCHA, null, new SimpleHttpCallback<CaptchaData>(CaptchaData.class) {
            @Override
            public void onRequestSuccess(CaptchaData data) {
                TrackTelCaptchaUtil.trackCaptchaSendData(true, 0, "");
                callBack.onCaptchaGetSuccess(data);
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                TrackTelCaptchaUtil.trackCaptchaSendData(false, code, message);
                callBack.onCaptchaGetFail(code, message);
            }
        });
    }

    /**
     * Sends the SMS code to the number, with the captcha token and the text typed from the image.
     */
    public static void sendSmsCode(int smsType, String captchaToken, String captchaContent, String countryId,
                                   String telNumber, SimpleHttpCallback<SmsData> callback) {
        Map<String, String> body = ParamsBuilder.builder()
                .newParam("sms_type", String.valueOf(smsType))
                .newParam("tel", telNumber)
                .newParam("country_id", countryId)
                .newParam("captcha_token", captchaToken)
                .newParam("captcha_code", captchaContent)
                .build();
        NetworkUtil.execute(Host.loginHost, NetPath.SMS_SEND, body, callback);
    }
}
