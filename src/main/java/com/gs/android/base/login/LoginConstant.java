/*
 * Shared string keys and values for the login code: storage and request keys, one login-method
 * value, the third-party channel codes and the parameter names sent with third-party sign-in.
 * Every field is implicitly public static final, so implementers and nested interfaces just read
 * them as constants.
 */
package com.gs.android.base.login;

public interface LoginConstant {
    String MAX_ID = "max_id";
    String MESSAGE_ID = "message_id";
    String IS_CACHE_LOG_IN = "is_cache_log_in";
    String CURRENT_SMS_CODE = "current_sms_code";
    String SMS_CODE = "sms_code";
    String SMS_TICKET = "sms_ticket";
    String EMAIL_TICKET = "email_ticket";
    String EMAIL_CODE = "email_code";
    String ACCESS_KEY = "access_key";
    String LOGIN_METHOD = "login_method";

    interface LoginMethod {
        String SNS = "SNS";
    }

    /**
     * Channel codes are strings such as "1" to "4", not ints, so compare them with equals.
     */
    interface LoginChannelType {

        /**
         * 谷歌登录类型
         */
        String GOOGLE_LOGIN_TYPE = "1";

        /**
         * Facebook登录类型
         */
        String FACE_BOOK_LOGIN_TYPE = "2";

        /**
         * Twitter登录类型
         */
        String TWITTER_LOGIN_TYPE = "3";

        /**
         * 苹果登录类型
         */
        String APPLE_LOGIN_TYPE = "4";
    }

    /**
     * Parameter names only; this interface does not say which values go with them.
     */
    interface LoginParamKey{
        String GOOGLE_CODE = "google_code";
        String APPLE_AUTH_CODE = "apple_auth_code";
        String CHANNEL_TYPE = "channel_type";
        String THIRD_AUTH_CODE = "third_auth_code";
        String THIRD_TOKEN_SECRET = "third_token_secret";
        String THIRD_ACCESS_TOKEN = "third_access_token";
        String IS_BIND = "is_bind";
        String APPLE_TYPE = "apple_type";
        String NEED_AFTER_LOGIN_USER_BIND = "need_after_login_user_bind";
    }
}
