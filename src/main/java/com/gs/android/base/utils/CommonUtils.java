/*
 * Static helpers that collect device and app facts: whether an su binary exists, OS version, brand
 * and model, operator name, connection kind, time zone and manifest meta-data. getOperator and
 * getNetWork catch their own failures and return "", so callers need no guard. readApplicationMeta
 * passes NameNotFoundException on to its caller.
 */
package com.gs.android.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.TimeZone;

/**
 * Device and app facts sent with the SDK's requests.
 */
public class CommonUtils {
    /**
     * Usual install locations of an su binary. isRoot checks them in this order and stops at the
     * first one found.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su",
            "/data/local/bin/su", "/su/bin/su"};

    /**
     * "1" when an su binary is present, else "0".
     */
    public static String isRoot() {
        for (String path : SU_PATHS) {
            // exists() only needs the file to be present, not runnable, so a leftover binary also
            // counts as root.
            if (new File(path).exists()) {
                return "1";
            }
        }
        return "0";
    }

    /**
     * The Android version, e.g. "14".
     */
    public static String getPfVer(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand(Context context) {
        return Build.BRAND;
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    /**
     * The mobile network operator's name, "" without a SIM or a telephony service.
     */
    public static String getOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm != null ? tm.getNetworkOperatorName() : null;
            return name != null ? name : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "wifi", "2g", "3g", "4g", "5g", "mobile" for another cellular kind, "ethernet", or "" when
     * offline or unknown.
     */
    public static String getNetWork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            // A network that is known but not yet connected, for example one still connecting,
            // counts as offline.
            if (info == null || !info.isConnected()) {
                return "";
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return "wifi";
                case ConnectivityManager.TYPE_ETHERNET:
                    return "ethernet";
                case ConnectivityManager.TYPE_MOBILE:
                    // Cellular links are narrowed by subtype. For example, NETWORK_TYPE_LTE gives
                    // "4g", and an unlisted subtype such as NETWORK_TYPE_UNKNOWN gives "mobile".
                    return mobileGeneration(info.getSubtype());
                // Other transports, such as Bluetooth or VPN, report "" just like offline.
                default:
                    return "";
            }
        } catch (Exception e) {
            // Without the ACCESS_NETWORK_STATE permission, getActiveNetworkInfo throws a
            // SecurityException, which ends here as "".
            return "";
        }
    }

    /**
     * Maps a cellular subtype to a generation label. Grouped cases fall through to their shared
     * return.
     */
    private static String mobileGeneration(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }

    /**
     * The default time zone's id, e.g. "Asia/Tokyo".
     */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * A meta-data value of the application in the manifest, or null.
     */
    public static Object readApplicationMeta(Context context, String key) throws PackageManager.NameNotFoundException {
        // GET_META_DATA is needed for metaData to be filled in at all.
        ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Bundle metaData = ai.metaData;
        // metaData is null when the manifest's application declares no meta-data. get returns the
        // typed value, so a number stays a number rather than a string.
        return metaData != null ? metaData.get(key) : null;
    }
}
