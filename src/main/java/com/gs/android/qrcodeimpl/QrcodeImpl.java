/*
 * Entry point for QR scanning. It checks that an activity was given, fills in a default look when
 * no config is supplied, and hands everything to CaptureActivity, which opens the scanner and
 * reports through the callback. The short overload passes no config and no interceptor.
 */
package com.gs.android.qrcodeimpl;

import android.app.Activity;
import android.graphics.Color;

import com.gs.android.qrcodeimpl.zxing.CaptureActivity;
import com.gs.android.qrcodeinterfacelib.IResultCallback;
import com.gs.android.qrcodeinterfacelib.ITrackData;
import com.gs.android.qrcodeinterfacelib.QrCodeInterceptor;
import com.gs.android.qrcodeinterfacelib.QrConfig;
import com.gs.android.qrcodeinterfacelib.QrException;

public class QrcodeImpl {
    public static void scanQRCode(Activity targetActivity, IResultCallback<String> callback,
                                  ITrackData qrCodeTrackDataCallback) {
        scanQRCode(targetActivity, null, null, callback, qrCodeTrackDataCallback);
    }


    public static void scanQRCode(Activity targetActivity, QrConfig customConfig,
                                  QrCodeInterceptor qrCodeInterceptor, IResultCallback<String> callback,
                                  ITrackData qrCodeTrackDataCallback) {

        // callback must be non-null here, since a missing activity is reported through it with
        // code -2.
        if (targetActivity == null) {
            callback.onFailed(new QrException(QrException.QR_PARAMETER_ERROR, "targetActivity is null"));
            return;
        }
        // The default config sets only the corner colour and the scan-line colour; every other
        // setting comes from the QrConfig.Builder defaults.
        if (customConfig == null) {
            QrConfig.Builder builder = new QrConfig.Builder();
            builder.setCornerColor(Color.WHITE);
            builder.setScanLineColor(Color.parseColor("#FFAEEC00"));
            customConfig = builder.build();
        }
        // A config the caller supplies is passed on unchanged, so it replaces these default
        // colours entirely.
        CaptureActivity.setConfigAndStart(targetActivity, customConfig, qrCodeInterceptor, callback, qrCodeTrackDataCallback);
    }
}
