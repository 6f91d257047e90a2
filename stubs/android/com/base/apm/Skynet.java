package com.base.apm;

import android.app.Application;

import com.base.apm.plugin.Plugin;
import com.base.apm.plugin.PluginListener;

import java.util.LinkedHashSet;

/**
 * Stand-in for the company's APM library "Skynet" (crash and network monitoring reported to the
 * company's APM servers, not available here): it holds the plugins and marks them started.
 */
public class Skynet {
    private static Skynet sInstance;

    private final LinkedHashSet<Plugin> plugins;
    private final PluginListener listener;

    private Skynet(Builder builder) {
        plugins = builder.plugins;
        listener = builder.listener;
    }

    public static void init(Skynet skynet) {
        sInstance = skynet;
    }

    public static Skynet with() {
        return sInstance;
    }

    public LinkedHashSet<Plugin> getPlugins() {
        return plugins;
    }

    public void startAllPlugins() {
        for (Plugin plugin : plugins) {
            plugin.start();
            if (listener != null) {
                listener.onStarted(plugin);
            }
        }
    }

    public static class Builder {
        private final LinkedHashSet<Plugin> plugins = new LinkedHashSet<>();
        private PluginListener listener;

        public Builder(Application application) {
        }

        public Builder isDebug(boolean debug) {
            return this;
        }

        public Builder plugin(Plugin plugin) {
            plugins.add(plugin);
            return this;
        }

        public Builder patchListener(PluginListener listener) {
            this.listener = listener;
            return this;
        }

        public Skynet build() {
            return new Skynet(this);
        }
    }
}
