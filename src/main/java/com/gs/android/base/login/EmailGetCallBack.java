/*
 * Callback handed an EmailData on success; it declares no failure method.
 */
package com.gs.android.base.login;

public interface EmailGetCallBack {
    public void onSuccess(EmailData data);
}
