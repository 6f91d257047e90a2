package com.gs.android.base.recaptcha;

/**
 * Answer of the captcha page: the ticket on success.
 */
public interface RecaptchaResultCallBack {

    void onSuccess(String ticket);

    void onFail();
}
