package com.gs.android.base.config;

import android.content.Context;

/**
 * The common overseas config (/sdk/overseas/config). Nothing in it is read yet.
 */
public class CommonSdkConfig {

    public CommonSdkConfig(Context context) {
    }
}
