package com.gs.android.weblib.recaptcha;

/**
 * The captcha page in its max window.
 */
public class RecaptchaActivityMax extends BaseRecaptchaActivity {

    @Override
    protected String getLayoutId() {
        return "gs_activity_recaptcha_max";
    }
}
