/*
 * Lazily creates one shared instance and builds progress dialogs that cannot be cancelled, for a
 * given context. getProgress only creates and configures the dialog and never shows it, so the
 * caller must show and dismiss it and must handle null.
 */
package com.gs.android.base.utils;

import android.content.Context;

import com.gs.android.base.bussnessUtils.LoadProgressDialog;

public class GsDialogUtil {

    private static GsDialogUtil instance;

    public static GsDialogUtil getInstance() {
        synchronized (GsDialogUtil.class) {
            if (instance == null) {
                synchronized (GsDialogUtil.class) {
                    if (instance == null) {
                        instance = new GsDialogUtil();
                    }
                }
            }
            return instance;
        }
    }


    public LoadProgressDialog getProgress(Context context) {
        return showProgress(context, false);
    }

    private LoadProgressDialog showProgress(Context context, boolean cancelable) {
        LoadProgressDialog dialog = null;
        try {
            if (context == null) {
                // A null context or any failure while building the dialog yields null instead of
                // throwing.
                return null;
            }
            dialog = new LoadProgressDialog(context, cancelable);
            // With false, neither the back key nor a tap outside the dialog closes it.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        } catch (Throwable e) {
            return null;
        }
        return dialog;
    }

}
