/*
 * Wraps the email verification steps in two static calls. One opens a check dialog for an account;
 * when the dialog reports email data, it starts the countdown view and passes that data to the
 * caller. The other hands the captcha values and the address to a new SendEmailCodeTask.
 */
package com.gs.android.accountloginlib.email;

import android.app.Activity;

import com.gs.android.accountloginlib.model.SendEmailCodeTask;
import com.gs.android.base.login.EmailGetCallBack;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.widget.CaptchaTextView;

public class EmailCaptchaManager {
    /**
     * 展示人机验证框
     */
    public static void showEmailCaptchaCodeDialog(int emailType, Activity activity, CaptchaTextView captchaTextView, String account, EmailGetCallBack emailGetCallBack) {
        EmailCaptchaCheckDialog.Companion
                .create(activity)
                .setEmail(account)
                .setEmailTicketCallBackListener(emailData -> {
                    // The countdown view and the callback are both optional, and a null one is
                    // skipped, so the dialog still works without either.
                    if (captchaTextView != null) {
                        captchaTextView.start();
                    }
                    if (emailGetCallBack != null) {
                        emailGetCallBack.onSuccess(emailData);
                    }
                })
                .setEmailType(emailType)
                .show();
    }

    /**
     * 发送邮箱验证码
     */
    public static void sendEmailCode(int emailType, String captchaToken, String captchaContent, String email, SimpleHttpCallback simpleHttpCallback) {
        new SendEmailCodeTask().execute(emailType, email, captchaToken, captchaContent, simpleHttpCallback);
    }
}
