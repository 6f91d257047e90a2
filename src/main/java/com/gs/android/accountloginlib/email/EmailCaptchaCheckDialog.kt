/*
 * Shows the same image-captcha dialog as the phone version, but on confirm it requests an email
 * code instead of an SMS code. It inherits the view setup, captcha loading and captchaToken from
 * TelCaptchaCheckDialog and overrides only sendSmsCode. Callers set emailType, email and the
 * callback through chained setters before OK is pressed, because sendSmsCode reads them at send
 * time. On success the dialog closes, the callback receives the EmailData and the result is
 * tracked; a failure shows a toast and is tracked with its code.
 */
package com.gs.android.accountloginlib.email

import android.app.Activity

import com.base.commonlib.toast.ToastUtils
import com.base.router.utils.TextUtils
import com.gs.android.accountloginlib.tel.TelCaptchaCheckDialog
import com.gs.android.accountloginlib.tel.TrackTelCaptchaUtil
import com.gs.android.base.login.EmailData
import com.gs.android.base.login.EmailGetCallBack
import com.gs.android.base.net.model.SimpleHttpCallback
import com.gs.android.base.utils.ResourceUtil

/**
 * @description：邮箱图型验证码弹框
 */
class EmailCaptchaCheckDialog(context: Activity) : TelCaptchaCheckDialog(context) {
    private var emailGetCallBack: EmailGetCallBack? = null //回调监听
    /**
     * Stays -1 until setEmailType is called, and is passed unchanged to both the email request and
     * tracking.
     */
    private var emailType = -1
    private var email = ""
    /**
     * Returns this so the setters can be chained after create().
     */
    fun setEmailType(emailType: Int): EmailCaptchaCheckDialog {
        this.emailType = emailType
        return this
    }

    fun setEmailTicketCallBackListener(callback: EmailGetCallBack): EmailCaptchaCheckDialog {
        emailGetCallBack = callback
        return this
    }

    fun setEmail(email: String): EmailCaptchaCheckDialog {
        this.email = email
        return this
    }

    override fun sendSmsCode() {
        val captchaContent =
            mEtCaptchaContent?.text.toString()
        // Empty input stops here with a toast, so no request is sent.
        if (TextUtils.isEmpty(captchaContent)) {
            val message = context
                .getString(ResourceUtil.getStringId(context, "gs_string_please_input_image_captcha"))
            ToastUtils.showToast(message)
            return
        }
        // captchaToken holds the token of the captcha most recently loaded by the parent dialog,
        // so the typed answer is checked against the image on screen.
        EmailCaptchaManager.sendEmailCode(
            emailType, captchaToken, captchaContent, email,
            object : SimpleHttpCallback<EmailData?>(EmailData::class.java, mActivity) {
                override fun onRequestSuccess(emailData: EmailData?) {
                    // A null body goes to the failure path with code -1 and "data_error", so the
                    // user gets a toast and tracking records a failure.
                    if (emailData != null) {
                        dismiss()
                        if (emailGetCallBack != null) {
                            emailGetCallBack!!.onSuccess(emailData)
                        }
                        // Success is tracked with code 0 and an empty message.
                        TrackTelCaptchaUtil.trackEmailCodeData(true, emailType, 0, "")
                    } else {
                        onRequestFailed(-1, "data_error", null)
                    }
                }

                // The dialog stays open after a failure so the user can retry.
                override fun onRequestFailed(code: Int, message: String?, data: MutableMap<String, Any>?) {
                    ToastUtils.showToast(message)
                    TrackTelCaptchaUtil
                        .trackEmailCodeData(false, emailType, code, message)
                }
            })
    }

    companion object {
        fun create(context: Activity): EmailCaptchaCheckDialog {
            return EmailCaptchaCheckDialog(context)
        }
    }
}
