/*
 * Declares the provider contract that LoginService resolves at runtime to show captcha dialogs,
 * one for a phone number with its country id and one for an email address.
 */
package com.gs.android.base.service

import android.app.Activity
import com.base.router.facade.template.IProvider
import com.gs.android.base.login.EmailGetCallBack
import com.gs.android.base.login.SmsGetCallBack
import com.gs.android.base.widget.CaptchaTextView

interface ILoginService : IProvider {

    fun showTelCaptchaCodeDialog(smsType: Int, activity: Activity, captchaTextView: CaptchaTextView, telNumber: String, countryId: String, callBack: SmsGetCallBack)

    fun showEmailCaptchaCodeDialog(emailType: Int, activity: Activity, captchaTextView: CaptchaTextView, email: String, callBack: EmailGetCallBack)
}
