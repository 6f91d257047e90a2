package com.gs.android.base.recaptcha;

/**
 * Size of the captcha window.
 */
public enum RecaptchaWindType {
    SMALL,
    MIDDLE,
    MAX
}
