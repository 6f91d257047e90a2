package com.gs.android.base.utils;

/**
 * Access to Android system properties.
 */
public class MiscHelper {

    /**
     * The system property's value, or "" when it is unset or cannot be read.
     */
    public static String getprop(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class)
                    .invoke(null, key, "");
            return value != null ? value.toString() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
