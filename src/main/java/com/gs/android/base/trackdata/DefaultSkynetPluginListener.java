/*
 * Implements the APM plugin listener by writing a debug log line when a plugin starts, naming the
 * plugin's class and the host app's package.
 */
package com.gs.android.base.trackdata;

import android.app.Application;

import com.base.apm.plugin.Plugin;
import com.base.apm.plugin.PluginListener;
import com.gs.android.base.utils.LogUtils;

/**
 * Logs the APM plugins' state changes.
 */
public class DefaultSkynetPluginListener implements PluginListener {
    private static final String TAG = "Skynet";

    /**
     * Used only to name the package in the start log line.
     */
    private final Application application;

    public DefaultSkynetPluginListener(Application application) {
        this.application = application;
    }

    @Override
    public void onStarted(Plugin plugin) {
        LogUtils.d(TAG, plugin.getClass().getSimpleName() + " started in " + application.getPackageName());
    }
}
