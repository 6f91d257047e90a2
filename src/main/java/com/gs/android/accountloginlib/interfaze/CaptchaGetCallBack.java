/*
 * Receives the result of an image captcha fetch: the captcha, or a failure code and message.
 */
package com.gs.android.accountloginlib.interfaze;

import com.gs.android.accountloginlib.model.CaptchaData;

public interface CaptchaGetCallBack {
    void onCaptchaGetSuccess(CaptchaData data);

    void onCaptchaGetFail(int code, String message);
}
