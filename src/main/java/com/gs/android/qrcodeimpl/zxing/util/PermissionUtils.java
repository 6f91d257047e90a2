/*
 * Wraps the runtime-permission calls in an API-level check, so callers on older Android need no
 * branch of their own.
 */
package com.gs.android.qrcodeimpl.zxing.util;

import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Runtime permission checks and requests made from the scanner's fragment.
 */
public class PermissionUtils {

    public static boolean checkPermission(Context context, String permission) {
        // Before API 23 permissions are granted at install, so the check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // A null context counts as not granted.
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Fragment fragment, String permission, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 nothing is requested and no result callback follows.
            fragment.requestPermissions(new String[]{permission}, requestCode);
        }
    }

    public static boolean shouldShowRequestPermissionRationale(Fragment fragment, String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fragment.shouldShowRequestPermissionRationale(permission);
    }
}
