/*
 * Hosts the QR scan screen. setConfigAndStart puts the config, interceptor, result callback and
 * tracking callback into static fields and launches this activity, whose onCreate locks the
 * orientation and shows a CaptureFragment built from those fields. The fragment's results go
 * through a wrapper that forwards them to the caller's callback and closes the activity. Because
 * the fields are static and read in onCreate, setConfigAndStart has to set them before the
 * activity starts, and a second start replaces the first caller's values.
 */
package com.gs.android.qrcodeimpl.zxing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.gs.android.base.config.GameModel;
import com.gs.android.qrcodeimpl.zxing.util.ResourceUtil;
import com.gs.android.qrcodeinterfacelib.IResultCallback;
import com.gs.android.qrcodeinterfacelib.ITrackData;
import com.gs.android.qrcodeinterfacelib.QrCodeInterceptor;
import com.gs.android.qrcodeinterfacelib.QrConfig;
import com.gs.android.qrcodeinterfacelib.QrException;

public class CaptureActivity extends Activity {
    public static QrConfig mConfig;
    public static QrCodeInterceptor mInterceptor;
    public static IResultCallback<String> mCallback;
    public static ITrackData mTrackDataCallback;

    public static void setConfigAndStart(Activity targetActivity, QrConfig config, QrCodeInterceptor interceptor, IResultCallback<String> callback, ITrackData trackDataCallback) {
        CaptureActivity.mConfig = config;
        CaptureActivity.mInterceptor = interceptor;
        CaptureActivity.mCallback = callback;
        CaptureActivity.mTrackDataCallback = trackDataCallback;
        targetActivity.startActivity(new Intent(targetActivity, CaptureActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Locks the screen to the orientation the device has at creation, so the scanner does
            // not rotate; any error here is ignored and the fragment is still shown.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Throwable e) {
        }
        showFragment();
    }

    public void showFragment() {
        try {
            CaptureFragment fragment = CaptureFragment.newInstance(mConfig);
            fragment.setQrCodeInterceptor(mInterceptor);
            fragment.setResultCallback(new IResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The activity finishes after a result only when a caller callback is set.
                    if (mCallback != null) {
                        try {
                            mCallback.onSuccess(result);
                            finish();
                        } catch (Throwable e) {
                            mCallback.onFailed(new QrException(QrException.QR_UNKNOWN_ERROR, e.getMessage()));
                            finish();
                        }
                    }
                }

                @Override
                public void onFailed(QrException exception) {
                    if (mCallback != null) {
                        mCallback.onFailed(exception);
                        finish();
                    }
                }
            });
            fragment.setTrackDataCallback(mTrackDataCallback);
            fragment.show(getFragmentManager(), "qrcode");
        } catch (Throwable e) {
            // The error text comes from the app's string resource only when an application context
            // is available; otherwise the failure carries an empty message.
            String msg = "";
            if (GameModel.getApplicationContext() != null) {
                msg = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_unknown_error");
            }
            mCallback.onFailed(new QrException(QrException.QR_PARAMETER_ERROR, msg));
            finish();
        }
    }
}
