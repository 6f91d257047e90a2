package com.game.platform0421official.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gs.android.GameSDK;

/**
 * Lifecycle of the game's activity. GameSDK knows only when the app comes online (resumed), goes
 * offline (paused) and is destroyed; the other calls have nothing to reach.
 */
public class ActivityStubImpl {

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
        GameSDK.getInstance().appOnline(activity);
    }

    public void onPause(Activity activity) {
        GameSDK.getInstance().appOffline(activity);
    }

    public void onStop(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy(Activity activity) {
        GameSDK.getInstance().appDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }
}
