/*
 * Drives a QR scan through the capture lifecycle. onCreate must run first, because it builds the
 * camera manager, inactivity timer, light listener and decode hints that the other calls use.
 * onResume opens the camera at once if the surface exists, or else waits for surfaceCreated;
 * opening starts the preview and asks for a frame. Each frame is decoded on the worker thread and
 * the answer returns to a main-thread handler: a result goes to onHandleDecode, and a miss asks
 * for the next frame. onPause stops this loop and closes the camera.
 */
package com.gs.android.qrcodeimpl.zxing;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.qrcodeimpl.zxing.camera.CameraManager;
import com.gs.android.qrcodeimpl.zxing.util.Constants;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs the camera scan of a capture screen: opens the camera on the surface once it exists,
 * decodes preview frames with ZXing on a worker thread until one holds a QR code, and hands its
 * text to the OnCaptureCallback.
 */
public class CaptureHelper implements CaptureLifecycle, CaptureManager, OnCaptureListener, SurfaceHolder.Callback {
    private static final String TAG = "CaptureHelper";

    private final Activity activity;
    private final SurfaceView surfaceView;
    private final ViewfinderView viewfinderView;
    private final View ivTorch;
    private SurfaceHolder surfaceHolder;
    private boolean hasSurface;

    private CameraManager cameraManager;
    private InactivityTimer inactivityTimer;
    private AmbientLightManager ambientLightManager;
    private OnCaptureCallback onCaptureCallback;

    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private Handler resultHandler;
    private final MultiFormatReader reader = new MultiFormatReader();

    public CaptureHelper(Fragment fragment, SurfaceView surfaceView, ViewfinderView viewfinderView, View ivTorch) {
        // Only the fragment's activity is kept, so the fragment must be attached when this is
        // built.
        this.activity = fragment.getActivity();
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
        this.ivTorch = ivTorch;
    }

    public void setOnCaptureCallback(OnCaptureCallback onCaptureCallback) {
        this.onCaptureCallback = onCaptureCallback;
    }

    @Override
    public void onCreate() {
        surfaceHolder = surfaceView.getHolder();
        hasSurface = false;
        cameraManager = new CameraManager();
        inactivityTimer = new InactivityTimer(activity);
        ambientLightManager = new AmbientLightManager(activity);
        ambientLightManager.setOnLightSensorEventListener(new AmbientLightManager.OnLightSensorEventListener() {
            @Override
            public void onSensorChanged(boolean dark) {
                if (ivTorch != null) {
                    // The torch button shows in the dark. It stays visible while the torch is on,
                    // so the torch can still be switched off in the light.
                    ivTorch.setVisibility(dark || ivTorch.isSelected() ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
        if (ivTorch != null) {
            ivTorch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected state is the torch state, and each tap flips both.
                    v.setSelected(!v.isSelected());
                    cameraManager.setTorch(v.isSelected());
                }
            });
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only QR codes are looked for, and their text is read as UTF-8.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    @Override
    public void onResume() {
        ambientLightManager.register();
        inactivityTimer.onResume();
        // The surface may already exist after a pause, because the callback stays registered and
        // surfaceDestroyed clears the flag.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        stopDecoding();
        inactivityTimer.onPause();
        ambientLightManager.unregister();
        cameraManager.closeDriver();
        // Once a surface has arrived, the callback stays registered so that surfaceDestroyed can
        // still reset the flag.
        if (!hasSurface) {
            surfaceHolder.removeCallback(this);
        }
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
    }

    private void initCamera(SurfaceHolder holder) {
        // Both onResume and surfaceCreated can get here, so a camera that is already open is not
        // opened twice.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
        } catch (Exception e) {
            LogUtils.e(TAG, "camera cannot open: " + e);
            // If the camera cannot open, no handlers are made and no scan runs until the next
            // resume or surface.
            return;
        }
        resultHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Constants.DECODE_SUCCESS) {
                    onHandleDecode((Result) msg.obj, null, 1.0f);
                } else if (msg.what == Constants.DECODE_FAILED || msg.what == Constants.RESTART_PREVIEW) {
                    // A miss or a restart asks for a new frame. Frames are requested only here and
                    // when the camera opens, so decoding sets the pace of the requests.
                    cameraManager.requestPreviewFrame(decodeHandler, Constants.DECODE);
                }
            }
        };
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Constants.DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                } else if (msg.what == Constants.QUIT) {
                    // Runs on the decode thread itself and ends its loop, so the thread finishes.
                    Looper.myLooper().quit();
                }
            }
        };
        cameraManager.startPreview();
        cameraManager.requestPreviewFrame(decodeHandler, Constants.DECODE);
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        // A preview frame needs at least one luminance byte per pixel, so 640 by 480 needs 307200
        // bytes. A shorter or empty frame counts as a miss.
        if (data != null && width > 0 && height > 0 && data.length >= width * height) {
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(cameraManager.buildLuminanceSource(data, width, height))));
            } catch (ReaderException ignored) {
            } finally {
                // The reader keeps state between decodeWithState calls, so it is reset after every
                // frame, found or not.
                reader.reset();
            }
        }
        // Read once, because the main thread clears this field when decoding stops. With no
        // handler the answer is dropped and the loop ends.
        Handler handler = resultHandler;
        if (handler != null) {
            if (result != null) {
                handler.obtainMessage(Constants.DECODE_SUCCESS, result).sendToTarget();
            } else {
                handler.sendEmptyMessage(Constants.DECODE_FAILED);
            }
        }
    }

    private void stopDecoding() {
        if (decodeHandler != null) {
            decodeHandler.sendEmptyMessage(Constants.QUIT);
            decodeHandler = null;
            decodeThread = null;
        }
        if (resultHandler != null) {
            // Pending answers are dropped, so no new frame is requested after a pause.
            resultHandler.removeCallbacksAndMessages(null);
            resultHandler = null;
        }
    }

    /**
     * A scanned code goes to the callback; when the callback does not take it, scanning goes on.
     */
    @Override
    public void onHandleDecode(Result result, Bitmap barcode, float scaleFactor) {
        // Any decoded code counts as activity for the inactivity timer, whether or not the
        // callback takes it.
        inactivityTimer.onActivity();
        if (onCaptureCallback != null && onCaptureCallback.onResultCallback(result.getText())) {
            return;
        }
        if (resultHandler != null) {
            resultHandler.sendEmptyMessage(Constants.RESTART_PREVIEW);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            // Only the first surfaceCreated after a loss opens the camera.
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not closed here; onPause does that.
        hasSurface = false;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public InactivityTimer getInactivityTimer() {
        return inactivityTimer;
    }

    @Override
    public AmbientLightManager getAmbientLightManager() {
        return ambientLightManager;
    }
}
