package com.gs.android.qrcodeimpl.zxing.camera.open;

/**
 * Represents which camera to use on the device.
 */
public enum CameraFacing {
    /**
     * BACK is declared first, so its ordinal is 0 and FRONT's is 1.
     */
    BACK,
    FRONT
}
