/*
 * Builds a dialog from a layout id, shows it at once through showDialog and lets the caller wire
 * the layout's views afterwards with chained calls. The content view is set in the constructor, so
 * findViewById works as soon as the object exists, and ids not found in the layout are skipped.
 * The dialog cannot be cancelled by the back key or an outside touch, so closing is up to the
 * caller, for example from an OnCloseListener, which receives the dialog.
 */
package com.gs.android.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * A dialog showing one layout; listeners are set on the views named by id.
 */
public class CommonDialog extends Dialog {

    public interface OnCloseListener {
        void onClick(Dialog dialog, int viewId);
    }

    public interface OnUpdateViewListener {
        void onUpdateView(View view);
    }

    private CommonDialog(Activity activity, int layoutId) {
        super(activity);
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        if (getWindow() != null) {
            // A transparent window background leaves only the layout's own background visible, for
            // example rounded corners drawn by the layout.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
    }

    public static CommonDialog showDialog(Activity activity, int layoutId) {
        CommonDialog dialog = new CommonDialog(activity, layoutId);
        dialog.show();
        return dialog;
    }

    public CommonDialog setViewListener(final OnCloseListener listener, int... viewIds) {
        for (final int id : viewIds) {
            View view = findViewById(id);
            if (view != null) {
                // Each lambda captures its own id, so the listener learns which of the wired views
                // was tapped.
                view.setOnClickListener(v -> listener.onClick(CommonDialog.this, id));
            }
        }
        return this;
    }

    public CommonDialog setOnUpdateViewListener(OnUpdateViewListener listener, int... viewIds) {
        for (int id : viewIds) {
            View view = findViewById(id);
            if (view != null) {
                // Runs at once for each view found, not on later events. It lets the caller set
                // text or visibility before or after showing.
                listener.onUpdateView(view);
            }
        }
        return this;
    }
}
