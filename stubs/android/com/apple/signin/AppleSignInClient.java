package com.apple.signin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Sign in with Apple (Apple's web authorization on appleid.apple.com), an outside
 * service not rebuilt here. It asks nothing and hands back, on the main thread, an authorization
 * code and an id token for one stand-in Apple account, sub "standin.apple.user"; the passport
 * stand-in server reads that sub from the code (after "standin-apple-code:").
 */
public class AppleSignInClient {
    public static final String STANDIN_SUB = "standin.apple.user";

    public interface Callback {
        void onSuccess(String authorizationCode, String idToken);

        void onFailure(int errorCode, String errorMessage);
    }

    private final Activity activity;

    public AppleSignInClient(Activity activity) {
        this.activity = activity;
    }

    public void signIn(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    callback.onFailure(-1, "sign in cancelled");
                } else {
                    callback.onSuccess("standin-apple-code:" + STANDIN_SUB, "standin-apple-id-token:" + STANDIN_SUB);
                }
            }
        });
    }

    public void signOut() {
    }
}
