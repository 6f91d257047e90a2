/*
 * Builds a two-button dialog with chained calls: create(), then setAbortListener. The continue
 * button only dismisses. The abort button dismisses and then passes the tapped view to the
 * listener, if one was set. What leaving the cashier means is left to the caller.
 */
package com.gs.android.webPayLib

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.gs.android.base.utils.ResourceUtil

/**
 * Asks whether to leave the cashier: continue closes the dialog, abort hands the tap to the
 * abort listener.
 */
class ConfirmCancelPaymentDialog(private val activity: Activity) : Dialog(activity) {
    private var abortListener: ((View) -> Unit)? = null

    companion object {
        fun create(activity: Activity): ConfirmCancelPaymentDialog = ConfirmCancelPaymentDialog(activity)
    }

    fun setAbortListener(listener: (View) -> Unit): ConfirmCancelPaymentDialog {
        abortListener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceUtil.getLayoutId(activity, "gs_dialog_confirm_cancel_payment"))
        findViewById<View>(ResourceUtil.getId(activity, "gs_id_bt_pay_continue"))?.setOnClickListener { dismiss() }
        findViewById<View>(ResourceUtil.getId(activity, "gs_id_bt_pay_abort"))?.setOnClickListener {
            // Dismissed before the listener runs, so the dialog is already closing whatever the
            // listener does next.
            dismiss()
            abortListener?.invoke(it)
        }
    }
}
