/*
 * Opens a settings screen for this app's permissions. A vendor-specific editor is used when the
 * device maker matches one of two names and that screen exists; otherwise the standard app-details
 * page opens.
 */
package com.dalrabex.newslgfz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class JumpPermissionUtil {
    /**
     * Opens the vendor's permission screen for this app where the vendor has one, else the app
     * details settings.
     */
    public static void JumpApplicationPermission(Activity activity) {
        String packageName = activity.getPackageName();
        Intent intent = new Intent();
        // The maker string is lowercased so that the contains checks below match whatever
        // capitalisation the device reports.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains("xiaomi")) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", packageName);
        } else if (manufacturer.contains("meizu")) {
            intent.setAction("com.meizu.safe.security.SHOW_APPSEC");
            intent.putExtra("packageName", packageName);
        }
        // This falls back when no vendor action was set or no installed activity handles it.
        // Without the resolveActivity check, startActivity would throw ActivityNotFoundException
        // on devices that lack the vendor screen.
        if (intent.getAction() == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", packageName, null));
        }
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
