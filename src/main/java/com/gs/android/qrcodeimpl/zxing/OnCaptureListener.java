package com.gs.android.qrcodeimpl.zxing;

import android.graphics.Bitmap;

import com.google.zxing.Result;

/**
 * 接口回调：二维码解码回调
 */
public interface OnCaptureListener {
    /**
     * 将二维码解码后的一些变量等传递给调用者
     */
    void onHandleDecode(Result result, Bitmap barcode, float scaleFactor);
}
