package com.gs.android.base.recaptcha;

/**
 * Holds the callback of the captcha page being shown; the page reads it when it opens and clears
 * it when it closes.
 */
public class RecaptchaCallBackManager {
    private static RecaptchaResultCallBack sCallBack;

    public static void setRecaptchaResultCallBack(RecaptchaResultCallBack callBack) {
        sCallBack = callBack;
    }

    public static RecaptchaResultCallBack getRecaptchaResultCallBack() {
        return sCallBack;
    }

    public static void clearCallBack() {
        sCallBack = null;
    }
}
