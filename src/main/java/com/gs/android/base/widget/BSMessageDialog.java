/*
 * Builds a two-button message dialog whose text and OK label must be set before the first show,
 * because onCreate reads the message and btnOkText fields only once, when the dialog is built. The
 * listener is read when a button is tapped, so it may be set before or after showing. OK calls
 * dismiss and then onMessageConfirm. The cancel button, and the back key or an outside touch when
 * cancelable, go through cancel(), which reaches onMessageCancel through the cancel listener.
 */
package com.gs.android.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.gs.android.base.utils.ResourceUtil;

/**
 * A message with an OK and a cancel button.
 */
public class BSMessageDialog extends Dialog {
    private MessageConfirmListener confirmListener;
    private String message;
    private String btnOkText;

    public interface MessageConfirmListener {
        void onMessageConfirm();

        void onMessageCancel();
    }

    public BSMessageDialog(Context context, boolean cancelable) {
        // The dialog style is looked up by resource name through ResourceUtil rather than by a
        // generated id.
        super(context, ResourceUtil.getStyleId(context, "gs_style_base_customDialog"));
        setCancelable(cancelable);
    }

    public void setConfirmListener(MessageConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBtnOkText(String btnOkText) {
        this.btnOkText = btnOkText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getContext(), "gs_dialog_message"));
        ((TextView) findViewById(ResourceUtil.getId(getContext(), "gs_id_tv_message"))).setText(message);
        Button ok = findViewById(ResourceUtil.getId(getContext(), "gs_id_bt_message_ok"));
        // With no custom label set, the button keeps the text from the layout.
        if (btnOkText != null) {
            ok.setText(btnOkText);
        }
        ok.setOnClickListener(v -> {
            // dismiss() does not fire the cancel listener, so confirming never also reports a
            // cancel.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onMessageConfirm();
            }
        });
        // Registering the cancel callback here covers both the cancel button below and system
        // cancels such as the back key.
        setOnCancelListener(d -> {
            if (confirmListener != null) {
                confirmListener.onMessageCancel();
            }
        });
        findViewById(ResourceUtil.getId(getContext(), "gs_id_bt_message_cancel")).setOnClickListener(v -> cancel());
    }
}
