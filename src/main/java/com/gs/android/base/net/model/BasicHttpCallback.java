package com.gs.android.base.net.model;

import android.app.Activity;

import java.util.Map;

/**
 * A callback that takes the answer's data as it came: a map of its fields (text stays String,
 * numbers are Double).
 */
public abstract class BasicHttpCallback extends SimpleHttpCallback<Map<String, Object>> {

    @SuppressWarnings("unchecked")
    public BasicHttpCallback() {
        super((Class<Map<String, Object>>) (Class<?>) Map.class);
    }

    @SuppressWarnings("unchecked")
    public BasicHttpCallback(Activity activity) {
        super((Class<Map<String, Object>>) (Class<?>) Map.class, activity);
    }
}
