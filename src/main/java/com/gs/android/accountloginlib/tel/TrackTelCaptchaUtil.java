/*
 * Reports the results of captcha sends, SMS-code sends and email-code sends as click events under
 * the captcha category. Each public method picks an event id; for SMS and email it also maps the
 * numeric type to a label. All three then pass into one builder that fills in result, code,
 * message and an optional type.
 */
package com.gs.android.accountloginlib.tel;

import android.text.TextUtils;

import com.gs.android.base.trackdata.TrackDataApi;

import java.util.HashMap;
import java.util.Map;

public class TrackTelCaptchaUtil {
    /**
     * 埋点，图片验证是否发送成功
     */
    public static void trackCaptchaSendData(boolean isSuccess, int code, String message) {
        trackCaptchaData("captcha_send", isSuccess, "", code, message);
    }

    /**
     * 埋点，短信验证码是否发送成功
     *
     * @param smsType   短信类型
     * @param code      接口返回码
     * @param message   接口返回文案
     */
    public static void trackSmsCodeData(boolean isSuccess, int smsType, int code, String message) {
        trackCaptchaData("sms_code_send", isSuccess, getRealSmsType(smsType), code, message);
    }

    public static void trackEmailCodeData(boolean isSuccess, int emailType, int code, String message) {
        trackCaptchaData("email_code_send", isSuccess, getRealEMailType(emailType), code, message);
    }

    private static void trackCaptchaData(String eventId, boolean isSuccess, String dataType, int code, String message) {
        Map<String, String> params = new HashMap<>();
        // result is "1" on success and "2" otherwise. message is stored as given, even when it is
        // null.
        params.put("result", isSuccess ? "1" : "2");
        params.put("code", String.valueOf(code));
        params.put("message", message);
        // The type key is left out when the label is empty. That happens for the captcha event and
        // for any type that has no mapping.
        if (!TextUtils.isEmpty(dataType)) {
            params.put("type", dataType);
        }
        TrackDataApi.clickEvent("captcha", eventId, params);
    }

    /**
     * Only type 0 has a label. For example, emailType 1 returns an empty string, so the event is
     * sent without a type.
     */
    private static String getRealEMailType(int emailType) {
        String dataType = "";
        if (emailType == 0) {
            dataType = "email_code_send";
        }
        return dataType;
    }

    /**
     * Types 0, 1, 2, 3 and 9 have labels. Any other value, such as 4, returns an empty string and
     * the event has no type.
     */
    private static String getRealSmsType(int smsType) {
        String dataType = "";
        if (smsType == 0) {
            dataType = "login_tel";
        } else if (smsType == 1) {
            dataType = "bind_tel";
        } else if (smsType == 2) {
            dataType = "change_verify_tel";
        } else if (smsType == 3) {
            dataType = "change_bind_tel";
        } else if (smsType == 9) {
            dataType = "verify_tel";
        }
        return dataType;
    }
}
