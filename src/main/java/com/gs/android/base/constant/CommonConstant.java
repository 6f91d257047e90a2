/*
 * Shared string keys: NEED_CALL_BACK and RESULT_KEY, plus callback keys for QR login,
 * code-registration finish, email-login close, record refresh and the push auth dialog.
 */
package com.gs.android.base.constant;

public interface CommonConstant {
    String NEED_CALL_BACK = "needCallBack";
    String RESULT_KEY = "result_key";

    String KEY_CALLBACK_QRLOGIN = "key_qrlogin";
    String KEY_CALLBACK_QRLOGIN_SUCCESS = "key_qrlogin_success";
    String KEY_CALLBACK_QRLOGIN_AGAIN = "key_qrlogin_again";
    String KEY_CALLBACK_REG_WITH_CODE_FINISH = "key_callback_reg_with_code_finish";
    String CALLBACK_EMAIL_LOGIN_CLOSE = "callback_email_login_close";
    String CALLBACK_RECORD_REFRESH = "callback_record_refresh";
    String CALLBACK_PUSH_AUTHDIALOG = "callback_push_authdialog";
}
