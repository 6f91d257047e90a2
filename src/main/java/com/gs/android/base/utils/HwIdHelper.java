/*
 * Supplies device identifiers: random UUIDs kept across launches (UDID via UDIDModel, install id
 * via GameSpUtils), a cached Android ID, Wi-Fi MAC lookups with several fallbacks, and device info
 * gated by a feature flag and stored terms agreement. MAC, MMC and USB values are memoized in
 * static fields behind synchronized methods. Once one of them is set to a non-null value,
 * including an empty string, that value is returned for the rest of the process. Stored ids are
 * created on first request and reused afterward.
 */
package com.gs.android.base.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.base.commonlib.device.DeviceUtil;
import com.base.featureflag.FeatureFlagsAPI;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.model.UDIDModel;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class HwIdHelper {
    public static final String LAST_ANDROID_ID = "last_android_id";
    public static final String INSTALL_ID = "install_id";
    private static String sWifiMac = null;
    private static String sMmcId = null;
    private static String sUsbId = null;


    /**
     * wifiMacAddress
     */
    private synchronized static String getWifiMacAddr(Context ctx) {
        try {
            if (sWifiMac != null) {
                return sWifiMac;
            }
            // A non-empty vendor system property wins; otherwise the lookup goes on through
            // WifiManager and then the network interfaces.
            sWifiMac = MiscHelper.getprop("wlan.lge.wifimac");
            if (sWifiMac.length() > 0) {
                return sWifiMac;
            }
            if (ctx == null) {
                return sWifiMac;
            }
            WifiManager wifi = (WifiManager) ctx.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifi == null) {
                return sWifiMac;
            }
            WifiInfo info = wifi.getConnectionInfo();
            if (info == null) {
                return sWifiMac;
            }
            try {
                sWifiMac = info.getMacAddress();
                // Android reports "02:00:00:00:00:00" when the real address is hidden, so that
                // value is treated like an empty one and the interface lookup is tried next.
                if (!TextUtils.isEmpty(sWifiMac) && !"02:00:00:00:00:00".equals(sWifiMac)) {
                    return sWifiMac;
                }
            } catch (Exception e) {

            }
            // NetworkInterface.getHardwareAddress exists only from API 9, which is why this
            // fallback is gated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                sWifiMac = getSupportWifiMacAdd();
            }
        } catch (Exception e1) {

        }
        // After an exception, whatever value was last assigned is returned and, if non-null, stays
        // cached.
        return sWifiMac;
    }

    /**
     * @return mmcId
     */
    private synchronized static String getMmcId() {
        if (sMmcId != null) {
            return sMmcId;
        }
        // Only a non-null result counts as cached; a null from MmcId means the lookup is repeated
        // on the next call.
        sMmcId = MmcId.getMyMmcId();
        return sMmcId;
    }

    private synchronized static String getUsbId() {
        if (sUsbId != null) {
            return sUsbId;
        }
        sUsbId = UsbId.getMyUsbId();
        return sUsbId;
    }


    /**
     * Checks that the mac has 12 characters which are not all the same.
     *
     * @param mac
     *            String
     * @return boolean
     */
    private static boolean isValidMac(String mac) {
        // Expects 12 characters without separators. For "000000000000" every character matches the
        // first, so it fails; for "001122334455" the loop returns true at index 2.
        if (null==mac||mac.length() != 12){
            return false;
        }
        char myChar = mac.charAt(0);
        int count = 1;
        while (count < mac.length()) {
            if (myChar != mac.charAt(count)) {
                return true;
            }
            count++;
        }
        return false;
    }

    public static String getUdid(Context context) {
        // A stored UDID is returned unchanged; a new random UUID is generated and saved only when
        // none exists, so the id changes only if that storage is cleared.
        UDIDModel udidModel = new UDIDModel(context);
        String cachedUDID = udidModel.getCachedUDID();
        if (!TextUtils.isEmpty(cachedUDID)) {
            return cachedUDID;
        }
        String deviceId = UUID.randomUUID().toString();
        udidModel.saveUdid(deviceId);
        return deviceId;
    }


    public static String getSupportWifiMacAdd() {
        try {
            // Finds the interface named "wlan0", ignoring case, and prints its bytes as uppercase
            // hex pairs, e.g. 0x0A,0x1B becomes "0A:1B" once the trailing colon is dropped. An
            // interface without an address yields "", and no match or an exception yields "can't
            // get wifimac".
            List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : networkInterfaces) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macByte = nif.getHardwareAddress();
                    if (macByte == null) {
                        return "";
                    }
                    StringBuilder macStrBuilder = new StringBuilder();
                    for (byte b : macByte) {
                        macStrBuilder.append(String.format("%02X:", b));
                    }
                    if (macStrBuilder.length() > 0) {
                        macStrBuilder.deleteCharAt(macStrBuilder.length() - 1);
                    }
                    return macStrBuilder.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "can't get wifimac";
    }

    public static String getInstallId() {
        // An empty stored value means no id exists yet; the new UUID is saved so every later call
        // returns the same one.
        String install_id = GameSpUtils.getInstance().getString(INSTALL_ID,"");
        if (TextUtils.isEmpty(install_id)){
            install_id = UUID.randomUUID().toString();
            GameSpUtils.getInstance().putString(INSTALL_ID,install_id);
        }
        return install_id;
    }

    public static String getAndroidId() {
        String androidId = GameSpUtils.getInstance().getString(LAST_ANDROID_ID,"");
        // The system value is read only when the cache is empty and an application context exists.
        // The result is saved even when empty, so an empty read is tried again on the next call.
        if (TextUtils.isEmpty(androidId)&&GameModel.getApplicationContext()!=null){
            androidId = Settings.System.getString(GameModel.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            GameSpUtils.getInstance().putString(LAST_ANDROID_ID,androidId);
            LogUtils.d("HwIdHelper", "get android id");
        }else {
            LogUtils.d("HwIdHelper", "getAndroidId from cache");
        }
        if (TextUtils.isEmpty(androidId)){
            // When neither the cache nor the system supplies a value, a fixed all-zero string is
            // returned; it is not written to preferences.
            androidId = "0000000000000000";
        }
        return androidId;
    }

    public static String getPlatformSeed() {
        try {
            // The privacy policy counts as agreed only once the user has agreed to the game terms.
            if (FeatureFlagsAPI.getInstance().getFeatureFlagByKey("report_device_info", "0").equals("1")
                    && !TextUtils.isEmpty(new SimpleDataModel(GameModel.getApplicationContext()).getAgreeTermsResult())) {
                // The privacy agreement is recorded on DeviceUtil right before device info is
                // requested. If the flag is not "1", no terms result is stored, or anything
                // throws, the method returns "".
                DeviceUtil.getInstance().setAgreePrivacyPolicy();
                return DeviceUtil.getInstance().getDeviceInfo();
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
        return "";
    }

}
