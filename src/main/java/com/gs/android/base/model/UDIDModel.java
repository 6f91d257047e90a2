package com.gs.android.base.model;

import android.content.Context;

/**
 * The device id made on first run, kept across starts.
 */
public class UDIDModel extends Model {
    private static final String ACTION = "udid";
    private static final String KEY = "udid";

    public UDIDModel(Context context) {
        super(context, ACTION, false);
    }

    public String getCachedUDID() {
        return get(KEY);
    }

    public void saveUdid(String udid) {
        put(KEY, udid);
    }
}
