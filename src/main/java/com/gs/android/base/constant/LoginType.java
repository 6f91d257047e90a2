/*
 * Integer codes for login methods, from email at 0 up to platform at 7, then QR code at 9; no
 * constant uses 8, and -1 marks an unknown type.
 */
package com.gs.android.base.constant;

public class LoginType {

    public static final int LOGIN_TYPE_EMAIL = 0;
    public static final int LOGIN_TYPE_GOOGLE = 1;
    public static final int LOGIN_TYPE_FACEBOOK = 2;
    public static final int LOGIN_TYPE_TOURIST = 3;
    public static final int LOGIN_TYPE_TWITTER = 4;
    public static final int LOGIN_TYPE_APPLE = 5;
    public static final int LOGIN_TYPE_TEL = 6;
    public static final int LOGIN_TYPE_PLATFORM = 7;
    public static final int LOGIN_TYPE_QRCODE = 9;

    public static final int LOGIN_TYPE_UNKNOWN = -1;

}
