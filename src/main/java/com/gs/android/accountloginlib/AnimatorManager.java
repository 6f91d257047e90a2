package com.gs.android.accountloginlib;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Switches the username row of the email login screen between its email look (email icon) and its
 * phone look (country-code prefix row), fading the incoming part in.
 */
public class AnimatorManager {
    private static final long DURATION = 200;
    private final LinearLayout telPrefix;
    private final ImageView emailIcon;
    private final EditText username;

    public AnimatorManager(LinearLayout telPrefix, ImageView emailIcon, EditText username) {
        this.telPrefix = telPrefix;
        this.emailIcon = emailIcon;
        this.username = username;
    }

    public void telAnimation(Activity activity) {
        show(telPrefix, emailIcon, DURATION);
    }

    public void emailAnimation(Activity activity) {
        show(emailIcon, telPrefix, DURATION);
    }

    /**
     * Puts the row straight into its phone look (used when the last login was by phone).
     */
    public void telAnimationCompleteImmediately(Activity activity) {
        show(telPrefix, emailIcon, 0);
    }

    private void show(View in, View out, long duration) {
        if (out != null) {
            out.animate().cancel();
            out.setVisibility(View.GONE);
        }
        if (in != null) {
            in.setVisibility(View.VISIBLE);
            in.setAlpha(duration == 0 ? 1f : 0f);
            in.animate().alpha(1f).setDuration(duration).start();
        }
        if (username != null) {
            username.requestLayout();
        }
    }
}
