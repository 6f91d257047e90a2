/*
 * Reads feature flags as strings from FeatureFlagsAPI and converts them to the requested type,
 * falling back to the caller's default when the flag is unset or cannot be converted. Every typed
 * getter funnels into getT, which asks for the flag with a sentinel default and passes any other
 * string to wrapper for parsing.
 */
package com.gs.android.base.featureflags;

import com.base.featureflag.FeatureFlagsAPI;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeatureFlagWrapper {
    /**
     * It is passed to the API as the default so getT can tell an unset flag apart; a stored value
     * equal to it would also read as unset.
     */
    private static final String UN_SUPPORT_VALUE = "01234567890_0xff_False_123456.7890";

    private FeatureFlagWrapper() {

    }

    public static int getInt(String key, int defaultValue) {
        return getT(key, int.class, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getT(key, String.class, defaultValue);
    }

    public static double getDouble(String key, double defaultValue) {
        return getT(key, double.class, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getT(key, boolean.class, defaultValue);
    }

    public static JSONArray getJSONArray(String key, JSONArray defaultValue) {
        return getT(key, JSONArray.class, defaultValue);
    }

    public static JSONObject getJSONObject(String key, JSONObject defaultValue) {
        return getT(key, JSONObject.class, defaultValue);
    }

    public static <T> T getJson(String key, Class<T> clazz, T defaultValue) {
        return getT(key, clazz, defaultValue);
    }

    private static <T> T getT(String key, Class<T> clazz, T defaultValue) {
        T value;
        try {
            String stringValue = FeatureFlagsAPI.getInstance().getFeatureFlagByKey(key, UN_SUPPORT_VALUE);
            if (!UN_SUPPORT_VALUE.equals(stringValue)) {
                value = wrapper(stringValue, clazz);
            } else {
                value = defaultValue;
            }
        } catch (Throwable throwable) {
            // Any failure, such as "abc" for getInt raising NumberFormatException or malformed
            // JSON, is printed and replaced by defaultValue.
            throwable.printStackTrace();
            value = defaultValue;
        }
        return value;
    }

    private static <T> T wrapper(String stringValue, Class<T> clazz) throws JSONException, JsonSyntaxException {
        // isAssignableFrom on a primitive class matches only that same class, so getInt's
        // int.class lands here, while Integer.class from getJson falls through to Gson.
        if (clazz.isAssignableFrom(int.class)) {
            return (T) Integer.valueOf(stringValue);
        } else if (clazz.isAssignableFrom(double.class)) {
            return (T) Double.valueOf(stringValue);
        } else if (clazz.isAssignableFrom(String.class)) {
            return (T) stringValue;
        } else if (clazz.isAssignableFrom(boolean.class)) {
            // Boolean.valueOf yields true only for "true" in any letter case; other text, such as
            // "1", gives false, not the default.
            return (T) Boolean.valueOf(stringValue);
        } else if (clazz.isAssignableFrom(JSONArray.class)) {
            return (T) new JSONArray(stringValue);
        } else if (clazz.isAssignableFrom(JSONObject.class)) {
            return (T) new JSONObject(stringValue);
        } else {
            return new Gson().fromJson(stringValue, clazz);
        }
    }
}
