package com.gs.android.base.recaptcha;

import com.gs.android.GameSDK;

import java.util.Map;

/**
 * Answers the server's "prove you are human" reply (code 200007): the captcha page named by the
 * reply's "url" is shown, and its ticket (or its failure) goes to the callback.
 */
public class RecaptchaManager {

    public static void recaptcha(Map<String, Object> serverData, RecaptchaResultCallBack callBack) {
        Object url = serverData.get("url");
        if (!(url instanceof String)) {
            if (callBack != null) {
                callBack.onFail();
            }
            return;
        }
        GameSDK.getInstance().recaptcha((String) url, RecaptchaWindType.MIDDLE, callBack);
    }
}
