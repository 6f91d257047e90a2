package com.gs.android.base.screenMonitor;

import com.gs.android.base.trackdata.TrackDataApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Trigger points of the screen monitoring: the game's own (triggerScreenMonitor) and the SDK's
 * (login). Each trigger is reported with its id, duration and extra values.
 */
public class ScreenMonitorManager {

    public static void triggerScreenMonitor(String triggerId, int duration, Map<String, String> extra) {
        Map<String, String> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        params.put("trigger_id", triggerId);
        params.put("duration", String.valueOf(duration));
        TrackDataApi.trackTwoDotData("screen_monitor.trigger.api", params);
    }

    public static void loginTrigger() {
        triggerScreenMonitor("login", 0, null);
    }

    public static void quickLoginTrigger() {
        triggerScreenMonitor("quick_login", 0, null);
    }
}
