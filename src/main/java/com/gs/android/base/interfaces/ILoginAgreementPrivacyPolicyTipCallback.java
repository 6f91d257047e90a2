package com.gs.android.base.interfaces;

/**
 * The user agreed in the login agreement tip dialog.
 */
public interface ILoginAgreementPrivacyPolicyTipCallback {
    void onAgree();
}
