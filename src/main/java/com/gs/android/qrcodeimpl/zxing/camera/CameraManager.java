/*
 * Wraps the android.hardware.Camera API in synchronized methods called in this order: openDriver,
 * startPreview, requestPreviewFrame once per frame, stopPreview, closeDriver. openDriver captures
 * the preview size once, and that size goes with every frame handed over later. The previewing
 * flag gates frame requests and stopping, so repeated calls do nothing.
 */
package com.gs.android.qrcodeimpl.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.gs.android.qrcodeimpl.zxing.camera.open.CameraFacing;

import java.io.IOException;
import java.util.List;

/**
 * The camera of the scanner: opens the back camera onto the preview surface and hands preview
 * frames to the decoder one at a time.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    private Camera camera;
    private boolean previewing;
    /**
     * Set from the camera's preview size in openDriver; they keep their last value, 0 at first, if
     * the camera reports none.
     */
    private int previewWidth;
    private int previewHeight;

    /**
     * A second call reuses the open camera and only reapplies the focus mode and the surface.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = open(CameraFacing.BACK);
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous picture focus is set only when the device lists it; otherwise the camera
        // keeps its current mode.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        if (size != null) {
            previewWidth = size.width;
            previewHeight = size.height;
        }
        // The surface is attached here, before startPreview, which needs it to produce frames.
        camera.setPreviewDisplay(holder);
    }

    private static Camera open(CameraFacing facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Picks the first camera whose CameraInfo.facing equals the enum constant's ordinal. With
        // no match, Camera.open() opens the first back-facing camera or returns null, which
        // openDriver turns into an IOException.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing.ordinal()) {
                return Camera.open(id);
            }
        }
        return Camera.open();
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // Preview is stopped before release, so any pending one-shot callback is cleared
            // first.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback first keeps a frame that was already requested from
            // arriving after the stop.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // An unsupported flash mode is ignored without notice, so the torch state may not change.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * The next preview frame goes to handler as message what, with the frame's width and height
     * as arg1 and arg2 and its bytes as obj.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        // The callback fires once, so the decoder must call this again for every further frame.
        // Outside preview the request is dropped and no message arrives.
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    handler.obtainMessage(what, previewWidth, previewHeight, data).sendToTarget();
                }
            });
        }
    }

    /** The luminance (Y) plane of a preview frame in the camera's NV21 format. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Reads the first width*height bytes as the luminance plane with no crop or rotation, so
        // the whole frame is searched.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
