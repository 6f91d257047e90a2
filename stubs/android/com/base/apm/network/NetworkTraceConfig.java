package com.base.apm.network;

/**
 * Stand-in for the network-trace settings of the company's APM library "Skynet"; the stand-in
 * traces nothing, so the settings are not kept.
 */
public class NetworkTraceConfig {

    public static class Builder {

        public Builder traceNetSuccessEnable(boolean enable) {
            return this;
        }

        public Builder traceNetFailEnable(boolean enable) {
            return this;
        }

        public Builder setAggregationNum(int num) {
            return this;
        }

        public NetworkTraceConfig build() {
            return new NetworkTraceConfig();
        }
    }
}
