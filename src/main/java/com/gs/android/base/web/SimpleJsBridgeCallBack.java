package com.gs.android.base.web;

/**
 * The calls of the agreement and captcha pages to the app, passed on by CustomerServiceJSBridge.
 * Each does nothing unless overridden.
 */
public abstract class SimpleJsBridgeCallBack {

    public void recaptchaSuccess(String recaptchaToken) {
    }

    public void recaptchaCancel() {
    }

    public void copyCode(String code) {
    }

    public void onGetSDKInfo() {
    }
}
