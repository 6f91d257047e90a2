package com.base.commonlib.bridge;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for the device fingerprint of the company's common library (its device factors are
 * collected by the company's risk-control code, not available here): a SHA-256 of the device's
 * ANDROID_ID with the request's time stamp and nonce, as hex.
 */
public class DistinctIdHelper {
    private static final DistinctIdHelper INSTANCE = new DistinctIdHelper();

    public static DistinctIdHelper getInstance() {
        return INSTANCE;
    }

    public String getDistinctId(Context context, String ts, String nonceId) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((androidId + ":" + ts + ":" + nonceId).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
