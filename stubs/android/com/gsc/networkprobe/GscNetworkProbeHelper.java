package com.gsc.networkprobe;

import android.content.Context;
import android.util.Log;

import java.util.List;

/**
 * Stand-in for the company's network-probe library (fetches a probe config from the company's
 * support hosts and probes its servers, not available here): a config request is only logged.
 */
public class GscNetworkProbeHelper {

    public static void requestConfig(Context context, List<String> configHosts, String appId, String uid, String udid) {
        Log.d("NetworkProbe", "config requested from " + configHosts + " for app " + appId);
    }
}
