/*
 * Holds the uid, access key and id token of a pending sign-in and returns them unchanged when the
 * user confirms the restore. The three values are fixed in the constructor. The listener is read
 * at tap time, so it may be set before or after show. Confirm calls dismiss and then
 * onRevokeRoleConfirm. The cancel button and any system cancel run cancel(), which reaches
 * onRevokeRoleCancel only through the cancel listener set in onCreate.
 */
package com.gs.android.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.gs.android.base.utils.ResourceUtil;

/**
 * The account that just signed in is being deleted (server code 800011): asks whether to restore
 * it. Confirm hands back the uid, access key and id token of that answer.
 */
public class BSRevokeRoleDialog extends Dialog {
    private final String uid;
    private final String accessKey;
    private final String idToken;
    private DeleteRoleConfirmListener confirmListener;

    public interface DeleteRoleConfirmListener {
        void onRevokeRoleConfirm(String uid, String accessKey, String idToken);

        void onRevokeRoleCancel();
    }

    /**
     * Uses the shared custom dialog style looked up by name, then delegates to the constructor
     * that takes a theme.
     */
    public BSRevokeRoleDialog(Activity activity, boolean cancelable, String uid, String accessKey, String idToken) {
        this(activity, cancelable, uid, accessKey, idToken, ResourceUtil.getStyleId(activity, "gs_style_base_customDialog"));
    }

    /**
     * themeResId lets a caller give another style. cancelable decides whether the back key and
     * outside touches may cancel the dialog.
     */
    public BSRevokeRoleDialog(Activity activity, boolean cancelable, String uid, String accessKey, String idToken, int themeResId) {
        super(activity, themeResId);
        setCancelable(cancelable);
        this.uid = uid;
        this.accessKey = accessKey;
        this.idToken = idToken;
    }

    public void setConfirmListener(DeleteRoleConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getContext(), "gs_dialog_revoke_role"));
        // Every cancel, from the cancel button or from the system, ends up here. No cancel
        // callback is declared anywhere else.
        setOnCancelListener(d -> {
            if (confirmListener != null) {
                confirmListener.onRevokeRoleCancel();
            }
        });
        findViewById(ResourceUtil.getId(getContext(), "gs_id_bt_revoke_confirm")).setOnClickListener(v -> {
            // dismiss() rather than cancel(), so confirming does not also fire onRevokeRoleCancel.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onRevokeRoleConfirm(uid, accessKey, idToken);
            }
        });
        findViewById(ResourceUtil.getId(getContext(), "gs_id_bt_revoke_cancel")).setOnClickListener(v -> cancel());
    }
}
