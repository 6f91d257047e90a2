/*
 * Decides whether the app runs on an emulator or in a virtual space by combining DeviceUtil and
 * EvnUtils results with a probe for the brand's app store. Each check returns false without
 * probing when CollectorManager blacklists its code, and isEmulator ORs the others together.
 */
package com.base.rc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.base.commonlib.device.AttriBlackHelper;
import com.base.commonlib.device.DeviceUtil;

import java.util.HashMap;
import java.util.Locale;

public class EmuUtils {


    // brand (lower case) -> comma separated package names of the brand's app store
    private static final HashMap<String, String> appStores = new HashMap<>();

    public static boolean isX86() {
        if (CollectorManager.getInstance().isInBlackList("1017")) {
            return false;
        }
        return DeviceUtil.getInstance().isSimulator();
    }

    /**
     * Example: brand "Xyz" becomes "xyz"; with entry "a.b,c.d" and c.d installed, the loop returns
     * false; with neither installed it returns true.
     */
    public static boolean isArm(Context context) {
        if (CollectorManager.getInstance().isInBlackList("1018")) {
            return false;
        }
        if (isX86())
            return false;
        if (EvnUtils.isRunningOnVirtualSpace() || EvnUtils.isRunningOnEmulator()) {
            return true;
        }

        if (!CollectorManager.getInstance().isAppStoreCheckEnable())
            return false;
        try {
            String brand = SystemUtils.getBrand().toLowerCase(Locale.getDefault());
            // Unknown brands, empty entries and any exception, such as a null brand, all end in
            // false.
            if (!appStores.containsKey(brand) || TextUtils.isEmpty(appStores.get(brand))) {
                return false;
            }

            // a real device of a known brand is expected to have that brand's app store installed
            if (appStores.get(brand).contains(",")) {
                String[] pkgs = appStores.get(brand).split(",");
                for (String pkg : pkgs) {
                    if (isPackageInstalled(context, pkg)) {
                        return false;
                    }
                }
                return true;
            }

            return !isPackageInstalled(context, appStores.get(brand));
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * A null context or a blacklisted attribute 243 reads the same as not installed.
     */
    public static boolean isPackageInstalled(Context context, String pkg) {
        if (context == null)
            return false;

        if (AttriBlackHelper.isAttriInBlack(243)) {
            return false;
        }


        try {
            // getPackageInfo throws for an unknown package, and the catch turns that into false.
            context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Throwable t) {
        }
        return false;
    }

    public static boolean isEmulator(Context context) {
        if (CollectorManager.getInstance().isInBlackList("1016")) {
            return false;
        }
        // Short-circuits left to right, so the package queries inside isArm run only after the
        // other three checks report false.
        return isX86() || EvnUtils.isRunningOnVirtualSpace() || EvnUtils.isRunningOnEmulator()
                || isArm(context);
    }


}
