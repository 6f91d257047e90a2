package com.gs.android.weblib.recaptcha;

/**
 * The captcha page in its small window.
 */
public class RecaptchaActivitySmall extends BaseRecaptchaActivity {

    @Override
    protected String getLayoutId() {
        return "gs_activity_recaptcha_small";
    }
}
