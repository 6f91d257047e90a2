/*
 * Checked exception that carries an integer code with its message. The class defines the negative
 * codes -1 to -8 for cancel, bad parameters, denied camera permission, unknown errors, unsupported
 * requests, a missing gallery image, and bitmap decode errors or failures.
 */
package com.gs.android.qrcodeinterfacelib;

/**
 * 异常
 */
public class QrException extends Exception {

    public final int code;

    public QrException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    // 取消扫描结果操作
    static public final int QR_CANCEL = -1;
    // 打开扫描界面，传入的参数不合法
    static public final int QR_PARAMETER_ERROR = -2;
    // 用户拒绝相机权限
    static public final int QR_PERMISSION_DENIED = -3;
    // 未知错误，请重试
    static public final int QR_UNKNOWN_ERROR = -4;
    // 不支持
    static public final int QR_NOT_SUPPORT = -5;
    // 没有获取到图片
    static public final int QR_GET_GALLERY_ERROR = -6;
    // 图片解析异常
    static public final int QR_DECODE_BITMAP_ERROR = -7;
    // 图片解析失败
    static public final int QR_DECODE_BITMAP_FAILURE = -8;
}
