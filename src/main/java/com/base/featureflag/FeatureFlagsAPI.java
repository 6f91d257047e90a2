package com.base.featureflag;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The feature flags of the product: a key-to-value map that the flag server answers as its
 * data, e.g. {"main_color": "#00699D"}. The last answer is kept, so a start without the server
 * uses the flags of the last start.
 */
public class FeatureFlagsAPI {
    private static final FeatureFlagsAPI INSTANCE = new FeatureFlagsAPI();
    private static final String SP_NAME = "gs_feature_flags";
    private static final String KEY_FLAGS = "flags";

    private final Gson gson = new Gson();
    private volatile Map<String, Object> flags = new HashMap<>();
    private SharedPreferences preferences;

    public static FeatureFlagsAPI getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the kept flags, then asks the flag server at url for those of the product and app.
     */
    public void init(Context context, String url, String productId, String appId) {
        preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        Map<String, Object> kept = parse(preferences.getString(KEY_FLAGS, ""));
        if (kept != null) {
            flags = kept;
        }
        Map<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("app_id", appId);
        NetworkUtil.execute(Collections.singletonList(url), "", params, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                if (data != null) {
                    flags = new HashMap<>(data);
                    preferences.edit().putString(KEY_FLAGS, gson.toJson(data)).apply();
                }
            }

            @Override
            public void onRequestFailed(int code, String msg, Map<String, Object> data) {
            }
        });
    }

    /**
     * The flag's value as text (whole numbers without a fraction, objects and arrays as JSON), or
     * defaultValue when it is not set.
     */
    public String getFeatureFlagByKey(String key, String defaultValue) {
        Object value = flags.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof Number && ((Number) value).doubleValue() == Math.rint(((Number) value).doubleValue())) {
            return String.valueOf(((Number) value).longValue());
        }
        return value instanceof Number || value instanceof Boolean ? String.valueOf(value) : gson.toJson(value);
    }

    private Map<String, Object> parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
