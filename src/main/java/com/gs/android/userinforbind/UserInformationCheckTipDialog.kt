/*
 * Builds a two-choice dialog with chained calls: create(), then setUserName and
 * setCallBackListener. The name must be set before the dialog is first shown, because onCreate
 * copies it into the layout only then. The verify button answers 2 and the change button answers
 * 1. The close icon only dismisses and calls nothing.
 */
package com.gs.android.userinforbind

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.gs.android.base.utils.ResourceUtil

/**
 * Asked before an unverified email or phone: verify it (type 2) or bind another one (type 1).
 * The listener gets the tapped button and the type; the dialog then closes.
 */
class UserInformationCheckTipDialog(private val activity: Activity) :
    Dialog(activity, ResourceUtil.getStyleId(activity, "gs_style_base_customDialog")) {
    private var userName = ""
    /**
     * Stays null until setCallBackListener runs; a tap then just closes the dialog.
     */
    private var callBack: ((View, Int) -> Unit)? = null

    companion object {
        fun create(activity: Activity): UserInformationCheckTipDialog = UserInformationCheckTipDialog(activity)
    }

    fun setUserName(userName: String): UserInformationCheckTipDialog {
        this.userName = userName
        return this
    }

    fun setCallBackListener(callBack: (View, Int) -> Unit): UserInformationCheckTipDialog {
        this.callBack = callBack
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceUtil.getLayoutId(activity, "gs_dialog_user_infor_check_tip"))
        // Views are found by resource name, and the safe calls skip any view the layout lacks
        // instead of failing.
        findViewById<TextView>(ResourceUtil.getId(activity, "gs_id_tv_check_tip_name"))?.text = userName
        findViewById<View>(ResourceUtil.getId(activity, "gs_id_bt_check_verify"))?.setOnClickListener { answer(it, 2) }
        findViewById<View>(ResourceUtil.getId(activity, "gs_id_bt_check_change"))?.setOnClickListener { answer(it, 1) }
        findViewById<View>(ResourceUtil.getId(activity, "gs_id_iv_check_close"))?.setOnClickListener { dismiss() }
    }

    private fun answer(view: View, type: Int) {
        // The dialog is dismissed before the callback runs, so it is already closing whatever the
        // listener opens next.
        dismiss()
        callBack?.invoke(view, type)
    }
}
