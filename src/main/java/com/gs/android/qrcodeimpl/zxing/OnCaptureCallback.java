package com.gs.android.qrcodeimpl.zxing;

/**
 * 接口回调：二维码解码回调
 */
public interface OnCaptureCallback {
    /**
     * 扫码成功后回调数据
     */
    boolean onResultCallback(String result);
}
