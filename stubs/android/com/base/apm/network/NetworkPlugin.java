package com.base.apm.network;

import com.base.apm.plugin.Plugin;

/**
 * Stand-in for the network-trace plugin of the company's APM library "Skynet"; it traces
 * nothing.
 */
public class NetworkPlugin extends Plugin {

    public NetworkPlugin(NetworkTraceConfig config) {
    }
}
