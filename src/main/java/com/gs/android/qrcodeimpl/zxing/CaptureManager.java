/*
 * Gives a capture screen access to its camera, inactivity-timer and ambient-light managers.
 */
package com.gs.android.qrcodeimpl.zxing;

import com.gs.android.qrcodeimpl.zxing.camera.CameraManager;

public interface CaptureManager {

    CameraManager getCameraManager();

    InactivityTimer getInactivityTimer();

    AmbientLightManager getAmbientLightManager();
}
