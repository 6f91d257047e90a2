/*
 * Exposes QR code generation and scanning as static calls that first check, by reflection, whether
 * the QrcodeImpl class can be loaded, and only then touch CodeUtils or QrcodeImpl. Both public
 * methods report outcomes through the caller's IResultCallback. A missing implementation becomes
 * QR_NOT_SUPPORT, and any Throwable from the implementation becomes QR_UNKNOWN_ERROR. Messages
 * come from string resources looked up through GameModel's application context, and fall back to
 * an empty string when that context is null.
 */
package com.gs.android.qrcodewrapperlib;

import android.app.Activity;
import android.graphics.Bitmap;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.qrcodeimpl.QrcodeImpl;
import com.gs.android.qrcodeimpl.zxing.util.CodeUtils;
import com.gs.android.qrcodeinterfacelib.IResultCallback;
import com.gs.android.qrcodeinterfacelib.ITrackData;
import com.gs.android.qrcodeinterfacelib.QrCodeInterceptor;
import com.gs.android.qrcodeinterfacelib.QrConfig;
import com.gs.android.qrcodeinterfacelib.QrException;

/**
 * 二维码
 */
public class QrWrapper {

    /**
     * Reports through the callback synchronously, before returning. The returned Bitmap stays null
     * when the implementation is absent or createQRCode throws, so callers should check it.
     */
    public static Bitmap encodeQRCode(String content,int heightPix,IResultCallback<String> callback){
        Bitmap bitmap = null;
        if (isQRCodeInside()) {
            try {
                String successDesc = "";
                bitmap = CodeUtils.createQRCode(content, heightPix);
                if (GameModel.getApplicationContext() != null) {
                    successDesc = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_qrcode_encode_success");
                }
                // onSuccess runs inside the try block, so an exception thrown by the caller's
                // success handler is caught and reported again through onFailed.
                callback.onSuccess(successDesc);
            } catch (Throwable t) {
                String failedDesc = "";
                if (GameModel.getApplicationContext() != null) {
                    failedDesc = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_unknown_error");
                }
                callback.onFailed(new QrException(QrException.QR_UNKNOWN_ERROR, failedDesc));
            }
        } else {
            String failedDesc = "";
            if (GameModel.getApplicationContext() != null) {
                failedDesc = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_qrcode_feature_not_supported");
            }
            callback.onFailed(new QrException(QrException.QR_NOT_SUPPORT, failedDesc));
        }
        return bitmap;
    }


    /**
     * 二维码扫描
     *
     * @param activity         activity
     * @param config           扫描二维码的配置信息
     * @param interceptor      拦截器
     * @param callback         返回成功或失败结果
     * @param trackDataCallback 埋点回调
     */
    public static void scanQRCode(Activity activity, QrConfig config, QrCodeInterceptor interceptor, IResultCallback<String> callback, ITrackData trackDataCallback) {
        if (isQRCodeInside()) {
            try {
                // Catching Throwable also covers linkage errors raised while loading the
                // implementation, not only exceptions thrown by the scan itself.
                QrcodeImpl.scanQRCode(activity, config, interceptor, callback, trackDataCallback);
            } catch (Throwable t) {
                String failedDesc = "";
                if (GameModel.getApplicationContext() != null) {
                    failedDesc = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_unknown_error");
                }
                callback.onFailed(new QrException(QrException.QR_UNKNOWN_ERROR, failedDesc));
            }
        } else {
            String failedDesc = "";
            if (GameModel.getApplicationContext() != null) {
                failedDesc = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_qrcode_feature_not_supported");
            }
            callback.onFailed(new QrException(QrException.QR_NOT_SUPPORT, failedDesc));
        }
    }

    /**
     * Looks the class up by name rather than referencing it, so the check itself fails softly. Any
     * Throwable, including ClassNotFoundException, yields false, and both public methods then take
     * their not-supported branch.
     */
    private static boolean isQRCodeInside() {
        try {
            Class.forName("com.gs.android.qrcodeimpl.QrcodeImpl");
            return true;
        } catch (Throwable ignore) {
        }
        return false;
    }
}
