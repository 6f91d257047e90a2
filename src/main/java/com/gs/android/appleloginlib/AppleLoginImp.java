package com.gs.android.appleloginlib;

import android.app.Activity;
import android.content.Intent;

import com.apple.signin.AppleSignInClient;

/**
 * Runs Sign in with Apple and reports the authorization code and id token to the listener.
 */
public class AppleLoginImp {

    public interface AppleLoginListener {
        void appleLoginSucceed(String code, String idToken);

        void appleLoginFailed(int errCode, String errMsg);
    }

    private AppleSignInClient client;
    private AppleLoginListener listener;

    public void init(Activity activity) {
        client = new AppleSignInClient(activity);
    }

    public void signOut() {
        client.signOut();
    }

    public void setAppleLoginListener(AppleLoginListener listener) {
        this.listener = listener;
    }

    public void doAppleLogin() {
        client.signIn(new AppleSignInClient.Callback() {
            @Override
            public void onSuccess(String authorizationCode, String idToken) {
                if (listener != null) {
                    listener.appleLoginSucceed(authorizationCode, idToken);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (listener != null) {
                    listener.appleLoginFailed(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * The sign-in answers through its callback, not through an activity result, so no result
     * belongs to it.
     */
    public boolean handleLoginResult(int requestCode, int resultCode, Intent data, boolean isLogin) {
        return false;
    }
}
