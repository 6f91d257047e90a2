/*
 * Shows a confirm dialog whose two buttons report to a listener. The confirm button dismisses the
 * dialog and reports confirmation. The cancel button, like any other cancellation of the dialog,
 * reports through the cancel listener.
 */
package com.gs.android.accountloginlib.touristloginlib;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.gs.android.base.utils.ResourceUtil;

/**
 * Asks before a new guest account is created.
 */
public class BSGenerateTouristConfirmDialog extends Dialog {
    /**
     * May stay null; every callback checks it before calling.
     */
    private GenerateTouristConfirmListener listener;

    public interface GenerateTouristConfirmListener {
        void onGenerateTouristConfirm();

        void onGenerateTouristCancel();
    }

    public BSGenerateTouristConfirmDialog(Activity activity) {
        super(activity, ResourceUtil.getStyleId(activity, "gs_style_base_customDialog"));
    }

    public void setGenerateTouristConfirmListener(GenerateTouristConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getContext(), "gs_dialog_generate_tourist"));
        // Set on the dialog rather than on the button, so cancels by the back key reach
        // onGenerateTouristCancel as well.
        setOnCancelListener(d -> {
            if (listener != null) {
                listener.onGenerateTouristCancel();
            }
        });
        findViewById(ResourceUtil.getId(getContext(), "gs_id_bt_tourist_confirm")).setOnClickListener(v -> {
            // dismiss() does not fire the cancel listener, so confirming never also reports a
            // cancel.
            dismiss();
            if (listener != null) {
                listener.onGenerateTouristConfirm();
            }
        });
        findViewById(ResourceUtil.getId(getContext(), "gs_id_bt_tourist_cancel")).setOnClickListener(v -> cancel());
    }
}
