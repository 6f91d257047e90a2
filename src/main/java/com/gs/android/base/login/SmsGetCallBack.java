package com.gs.android.base.login;

/**
 * Told when an SMS code has been sent.
 */
public interface SmsGetCallBack {
    void onSuccess(SmsData data);
}
