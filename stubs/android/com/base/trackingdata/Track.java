package com.base.trackingdata;

import android.app.Application;
import android.util.Log;

import com.base.trackingdata.common.TrackBaseInfoDelegate;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for the company's tracking library (events batched and sent to the company's APM
 * report server, not available here): each event is written to logcat under the tag "Track" with
 * its kind, page, event id and values, when the delegate allows reporting.
 */
public class Track {
    private static final String TAG = "Track";
    private static final Track INSTANCE = new Track();

    public static boolean isSample;

    private TrackBaseInfoDelegate delegate;

    public static Track getInstance() {
        return INSTANCE;
    }

    public void init(Application application, TrackBaseInfoDelegate delegate) {
        this.delegate = delegate;
    }

    public void setStageStartEvents(ArrayList<String> events) {
    }

    public static void resetSwitchState(boolean a, boolean b, boolean c) {
    }

    public static void resetDeviceState(boolean a, boolean b, boolean c) {
    }

    public void reportClickEvent(boolean realTime, String page, String eventId, String module, String type, Map<String, String> extension) {
        log("click", page, eventId, extension);
    }

    public void reportPageViewEvent(boolean realTime, String page, String eventId, String module, String type, Map<String, String> extension) {
        log("page_view", page, eventId, extension);
    }

    public void reportCustomEvent(boolean realTime, String page, String eventId, String module, String type, Map<String, ?> extension) {
        log("custom", page, eventId, extension);
    }

    public void reportProductEvent(boolean realTime, String page, String eventKey, String eventId, String type, Map<String, String> extension) {
        log("product", page, eventKey + "/" + eventId, extension);
    }

    public void reportProductEvent(String page, String eventId, Map<String, ?> extension) {
        log("product", page, eventId, extension);
    }

    private void log(String kind, String page, String eventId, Map<String, ?> extension) {
        if (delegate != null && !delegate.enableReport()) {
            return;
        }
        Log.d(TAG, kind + " " + page + " " + eventId + " " + (extension != null ? extension : "{}"));
    }
}
