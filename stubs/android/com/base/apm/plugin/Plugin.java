package com.base.apm.plugin;

/**
 * Stand-in for a plugin of the company's APM library "Skynet" (crash and network monitoring,
 * reporting to the company's APM servers, not available here). A plugin is only marked started.
 */
public abstract class Plugin {
    private boolean started;

    public boolean isPluginStarted() {
        return started;
    }

    public void start() {
        started = true;
    }
}
