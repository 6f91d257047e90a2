package com.gs.android.weblib.recaptcha;

/**
 * The captcha page in its middle window.
 */
public class RecaptchaActivityMiddle extends BaseRecaptchaActivity {

    @Override
    protected String getLayoutId() {
        return "gs_activity_recaptcha_middle";
    }
}
