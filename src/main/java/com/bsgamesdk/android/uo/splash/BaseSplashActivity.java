/*
 * Fills the whole screen with one plain view in the subclass's color. A fixed delay later it calls
 * the subclass's stop hook, so subclasses supply only the color and what happens next.
 */
package com.bsgamesdk.android.uo.splash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A full-screen splash in {@link #getBackgroundColor()}. It stops after {@link #SPLASH_MILLIS}
 * and then calls {@link #onSplashStop()}.
 */
public abstract class BaseSplashActivity extends Activity {
    public static final long SPLASH_MILLIS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splash = new View(this);
        splash.setBackgroundColor(getBackgroundColor());
        setContentView(splash);
        // The callback is posted to the main looper, so onSplashStop runs on the UI thread.
        // Nothing here keeps the Handler or removes the post, so it fires SPLASH_MILLIS, that is
        // 2000 ms, later even if the activity has already finished.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashStop();
            }
        }, SPLASH_MILLIS);
    }

    protected abstract void onSplashStop();

    public abstract int getBackgroundColor();
}
