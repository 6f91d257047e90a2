package com.base.rc;

import android.content.Context;

/**
 * Stand-in for the company's risk-control collector (device data reported to the company's
 * risk-control server, whose config black-lists checks by key): there is no such server here, so
 * nothing is reported, no key is black-listed and the app-store check is off.
 */
public class CollectorManager {
    private static final CollectorManager INSTANCE = new CollectorManager();

    public static CollectorManager getInstance() {
        return INSTANCE;
    }

    public void report(Context context) {
    }

    public boolean isInBlackList(String key) {
        return false;
    }

    public boolean isAppStoreCheckEnable() {
        return false;
    }
}
