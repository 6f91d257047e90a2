package com.gs.android.base.agreement;

import android.app.Activity;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;

/**
 * The step after every explicit login has saved its user: the game terms were accepted before
 * login (at init), so it closes the login screens and opens the welcome bar, which tells the game.
 */
public class AgreementTask {

    public static void check(Activity activity, boolean isTourist, boolean sdcard) {
        check(activity, isTourist, sdcard, false);
    }

    /**
     * isCacheLogin marks a login with a saved key (the welcome bar may then skip its wait).
     */
    public static void check(Activity activity, boolean isTourist, boolean sdcard, boolean isCacheLogin) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).finishAll();
        } else if (activity != null) {
            activity.finish();
        }
        Router.getInstance().build("/loginMenu/WelcomeActivity")
                .withBoolean("is_cache_log_in", isCacheLogin)
                .navigation();
    }
}
