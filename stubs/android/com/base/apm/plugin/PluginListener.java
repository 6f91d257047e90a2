package com.base.apm.plugin;

/**
 * Stand-in for the plugin listener of the company's APM library "Skynet": told when a plugin
 * starts.
 */
public interface PluginListener {
    void onStarted(Plugin plugin);
}
