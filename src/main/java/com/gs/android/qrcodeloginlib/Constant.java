/*
 * String constants for the QR login flow: tracking event keys, module and page names, event ids,
 * result values and the router scheme that opens the QR page.
 */
package com.gs.android.qrcodeloginlib;

/**
 * LoginQRCodeMiniActivity reports SUCCESS and FAILED as result values and CLOSE as a click event
 * name.
 */
public class Constant {
    /*-- 打点事件-- */
    public static final String SCAN_QRCODE_AUTH = "scan_qrcode_authorization";
    public static final String SCAN_QRCODE_AUTH_IS_FIRST = "scan_qrcode_is_first";
    /*-- 模块名称-- */
    public static final String MODULE_NAME = "gs_qrlogin_library";
    /*-- 页面名称 --*/
    public static final String PAGE_NAME_LOGIN_SCAN = "login_scan";

    /* -- 事件ID --*/
    public static final String LOGIN_SCAN_CANCEL = "login_scan_cancel";
    public static final String LOGIN_SCAN_AGREE = "login_scan_agree";
    public static final String LOGIN_SCAN_FAILURE = "login_scan_failure";
    public static final String LOGIN_SCAN_AUTHORIZATION = "login_scan_authorization";
    public static final String LOGIN_SCAN_QRCODE = "login_scan_qrcode";
    public static final String LOGIN_QRCODE = "login_qrcode";

    // 成功
    public static final String SUCCESS = "1";
    // 用户点击返回
    public static final String RETURN = "return";
    // 关闭二维码页面
    public static final String CLOSE = "close";
    // 扫码登录失败，即相机登录本次流程失败
    public static final String FAILED = "2";

    /*打开二维码页面的Router*/
    public static final String LOGIN_QRCODE_SCHEME = "onegame://portal/auth/login/qrcode";
}
