package com.base.rc;

import android.os.Build;

/**
 * Build facts used by the emulator checks.
 */
public class SystemUtils {

    public static String getBrand() {
        return Build.BRAND;
    }
}
