package com.gs.android.base.recaptcha;

import com.gs.android.base.utils.LogUtils;

import java.util.Map;

/**
 * Answers the server's "prove you are human" reply (code 200007). The captcha web page belongs to
 * the web screens, which are not in this build yet, so the check ends as failed.
 */
public class RecaptchaManager {

    public static void recaptcha(Map<String, Object> serverData, RecaptchaResultCallBack callBack) {
        LogUtils.d("RecaptchaManager", "captcha page not available, data " + serverData);
        if (callBack != null) {
            callBack.onFail();
        }
    }
}
