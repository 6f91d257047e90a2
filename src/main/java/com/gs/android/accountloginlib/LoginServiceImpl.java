/*
 * Fulfils the login service interface by handing each captcha dialog request, unchanged, to the
 * phone or email captcha manager. The class keeps no state, so init does nothing and the two
 * dialog methods can be called at any time.
 */
package com.gs.android.accountloginlib;

import android.app.Activity;
import android.content.Context;

import com.gs.android.accountloginlib.email.EmailCaptchaManager;
import com.gs.android.accountloginlib.tel.TelCaptchaManager;
import com.gs.android.base.login.EmailGetCallBack;
import com.gs.android.base.login.SmsGetCallBack;
import com.gs.android.base.service.ILoginService;
import com.gs.android.base.widget.CaptchaTextView;

public class LoginServiceImpl implements ILoginService {

    /**
     * Does nothing: there are no fields to prepare, so skipping this call changes nothing for the
     * dialog methods.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * 显示短信验证码弹窗
     *  @param smsType 验证码类型
     *  @param activity
     * @param textView
     * @param phoneNumber 手机号码，不校验，由调用者自行校验
     * @param countryId
     * @param getCallBack
     */
    @Override
    public void showTelCaptchaCodeDialog(int smsType, Activity activity, CaptchaTextView textView, String phoneNumber, String countryId, SmsGetCallBack getCallBack) {
        // Every argument goes straight to the static manager method. That includes the phone
        // number and country id, which nobody checks here, so bad input reaches the manager as
        // given.
        TelCaptchaManager.showTelCaptchaCodeDialog(smsType, activity, textView, phoneNumber,countryId,getCallBack);
    }

    /**
     * 显示邮箱验证码弹窗
     *  @param emailType
     *  @param activity
     * @param textView
     * @param email 邮箱地址，不校验，由调用者自行校验
     * @param getCallBack
     */
    @Override
    public void showEmailCaptchaCodeDialog(int emailType,Activity activity, CaptchaTextView textView, String email,EmailGetCallBack getCallBack) {
        // Same pass-through for email: the address, type and callback reach the manager exactly as
        // received.
        EmailCaptchaManager.showEmailCaptchaCodeDialog(emailType,activity, textView, email,getCallBack);
    }
}
