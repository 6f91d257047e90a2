/*
 * Splash screen that opens MainActivity only after two events: the splash has finished and the
 * JalnoVel SDK has initialized. The SDK is initialized here only until a persisted flag records a
 * first success; after that, the splash alone decides. Whichever of the two events arrives second
 * starts MainActivity.
 */
package com.dalrabex.newslgfz;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.bsgamesdk.android.uo.splash.BaseSplashActivity;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.JalnoVel;
import com.jalnovel.android.main.shell.callback.InitListener;

public class EntryActivity extends BaseSplashActivity {
    private boolean isSplashStop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: on a first launch the flag is false, so init runs; if the splash stops first,
        // nothing starts until onSuccess finds isSplashStop true. On later launches the flag is
        // true, so onSplashStop starts MainActivity directly.
        if(!((MainApplication)getApplicationContext()).GetIsFirstInitFinish())
            JalnoVel.getInstance().init(this, jalnoVel_initListener);
    }

    InitListener jalnoVel_initListener = new InitListener() {
        public void onSuccess() {
            ((MainApplication)getApplicationContext()).SetInitFinish(true);
            ((MainApplication)getApplicationContext()).SetIsFirstInitFinish(true);
            if (isSplashStop) {
                startMainActivity();
            }
        }

        @Override
        public void onFailed(JalnoVelError error) {
            Log.e("Unity", "one sdk init failed. code: " + error.getErrorCode()
                    + ", message: " + error.getErrorMessage());
            ((MainApplication)getApplicationContext()).CloseApp(EntryActivity.this);
        }
    };

    @Override
    protected void onSplashStop() {
        isSplashStop = true;
        if (((MainApplication)getApplicationContext()).GetIsFirstInitFinish()) {
            startMainActivity();
        }
    }

    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

}
