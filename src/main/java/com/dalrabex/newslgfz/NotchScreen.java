package com.dalrabex.newslgfz;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

public class NotchScreen {
    /** True when the window reports a display cutout (API 28 and above). */
    public static boolean hasNotchInScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < 28) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
