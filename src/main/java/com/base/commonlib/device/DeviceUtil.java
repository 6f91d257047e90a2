package com.base.commonlib.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.gs.android.base.config.GameModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

/**
 * Facts about the device: whether it is an emulator, a device id of its own, and a description
 * that is given out only after the user has agreed to the privacy policy.
 */
public class DeviceUtil {
    private static final DeviceUtil INSTANCE = new DeviceUtil();
    private static final String SP_NAME = "gs_device";
    private static final String KEY_BDID = "bdid";

    private volatile boolean agreePrivacyPolicy;
    private String bdid;

    private DeviceUtil() {
    }

    public static DeviceUtil getInstance() {
        return INSTANCE;
    }

    /**
     * True when the build properties are those of an emulator image (x86 images included).
     */
    public boolean isSimulator() {
        String fingerprint = Build.FINGERPRINT.toLowerCase(Locale.ROOT);
        String hardware = Build.HARDWARE.toLowerCase(Locale.ROOT);
        String product = Build.PRODUCT.toLowerCase(Locale.ROOT);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox86")
                || product.startsWith("sdk") || product.contains("emulator") || product.contains("vbox86p")
                || Build.MODEL.contains("Android SDK built for")
                || Arrays.asList(Build.SUPPORTED_ABIS).contains("x86") && !Arrays.asList(Build.SUPPORTED_ABIS).contains("arm64-v8a");
    }

    /**
     * An id made once for this installation and kept; "" before the SDK has a context.
     */
    public synchronized String getBdid() {
        if (!TextUtils.isEmpty(bdid)) {
            return bdid;
        }
        Context context = GameModel.getApplicationContext();
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        bdid = sp.getString(KEY_BDID, "");
        if (TextUtils.isEmpty(bdid)) {
            bdid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_BDID, bdid).apply();
        }
        return bdid;
    }

    public void setAgreePrivacyPolicy() {
        agreePrivacyPolicy = true;
    }

    /**
     * The device description as JSON, or "" while the privacy policy is not agreed.
     */
    public String getDeviceInfo() {
        if (!agreePrivacyPolicy) {
            return "";
        }
        try {
            JSONObject info = new JSONObject();
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("os_version", Build.VERSION.RELEASE);
            info.put("sdk_int", Build.VERSION.SDK_INT);
            info.put("abis", TextUtils.join(",", Build.SUPPORTED_ABIS));
            info.put("fingerprint", Build.FINGERPRINT);
            info.put("is_simulator", isSimulator() ? "1" : "0");
            info.put("bdid", getBdid());
            return info.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
