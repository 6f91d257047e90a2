/*
 * A dialog that holds only a progress spinner on a transparent window; BaseActivity gets it
 * through GsDialogUtil.
 */
package com.gs.android.base.bussnessUtils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner shown over the screen while a request runs.
 */
public class LoadProgressDialog extends Dialog {

    public LoadProgressDialog(Context context, boolean cancelable) {
        super(context);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // When cancelable is false, the back key does not close it; dismiss() does.
        setCancelable(cancelable);
    }
}
