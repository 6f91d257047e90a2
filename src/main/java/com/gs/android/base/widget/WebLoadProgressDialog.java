package com.gs.android.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * The spinner shown while a web page loads.
 */
public class WebLoadProgressDialog extends Dialog {

    public WebLoadProgressDialog(Activity activity, boolean cancelable) {
        super(activity);
        setContentView(new ProgressBar(activity));
        setCancelable(cancelable);
    }
}
