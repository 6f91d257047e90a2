/*
 * Shows an HTML tip with tappable links and two buttons. Agree closes the dialog and then calls
 * onAgree on the listener, while cancel only closes it. The dialog is not cancelable, so the back
 * key and outside touches leave it open and a button tap is the only way out. The tip text is
 * fixed in the constructor, and the listener is read at tap time.
 */
package com.gs.android.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.gs.android.base.interfaces.ILoginAgreementPrivacyPolicyTipCallback;
import com.gs.android.base.utils.ResourceUtil;

/**
 * Asks to accept the user agreement and privacy policy before a login or registration. loginType
 * names the way in ("0" register, "1" apple, "2" google, "3" email, "4" tourist,
 * "5" tel, "6" facebook, "7" twitter).
 */
public class LoginAgreementPrivacyPolicyTipDialog extends Dialog {
    private final String tipHtml;
    private ILoginAgreementPrivacyPolicyTipCallback agreeListener;

    /**
     * Only tipHtml is kept. The dialog style is looked up by resource name.
     */
    public LoginAgreementPrivacyPolicyTipDialog(Activity activity, String tipHtml, String loginType) {
        super(activity, ResourceUtil.getStyleId(activity, "gs_style_base_customDialog"));
        this.tipHtml = tipHtml;
    }

    public void setAgreeListener(ILoginAgreementPrivacyPolicyTipCallback agreeListener) {
        this.agreeListener = agreeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getContext(), "gs_dialog_login_agreement_tip"));
        // Set in onCreate, this blocks the back key and outside touches, leaving the two buttons
        // as the only exits.
        setCancelable(false);
        TextView tip = findViewById(ResourceUtil.getId(getContext(), "gs_id_tv_agreement_tip"));
        // A null tip becomes an empty string before parsing. Html.fromHtml turns anchor tags into
        // link spans.
        tip.setText(Html.fromHtml(tipHtml == null ? "" : tipHtml));
        // Without LinkMovementMethod the link spans would be drawn but would not respond to taps.
        tip.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(ResourceUtil.getId(getContext(), "gs_id_bt_agreement_agree")).setOnClickListener(v -> {
            dismiss();
            if (agreeListener != null) {
                agreeListener.onAgree();
            }
        });
        // Cancel only closes the dialog and reports nothing to agreeListener.
        findViewById(ResourceUtil.getId(getContext(), "gs_id_bt_agreement_cancel")).setOnClickListener(v -> {
            dismiss();
        });
    }
}
