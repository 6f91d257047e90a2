/*
 * Collects a request's parameters into one HashMap through chained newParam calls; a repeated key
 * keeps its last value.
 */
package com.gs.android.base.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter map of a request.
 */
public class ParamsBuilder {

    private final Map<String, String> params = new HashMap<>();

    public static ParamsBuilder builder() {
        return new ParamsBuilder();
    }

    public ParamsBuilder newParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * Returns the live map, so later newParam calls still change it.
     */
    public Map<String, String> build() {
        return params;
    }
}
