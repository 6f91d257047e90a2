/*
 * Records timing and outcome points for a scan session in a string map keyed by Event names.
 * Callers stamp start and end events with dot, then call dotConsume with a result event to work
 * out the elapsed milliseconds and a success flag from the stored pair. getDotMap returns the live
 * map, so what a caller reads reflects every later dot.
 */
package com.gs.android.qrcodeimpl.zxing.util;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 记录Time
 */

public class DotTimeUtils {

    public enum Event {
        enable_decode_plus,
        view_create,
        view_destroy,
        view_consume,
        on_resume,
        on_pause,
        on_destroy,
        request_camera_start,
        request_camera_end,
        request_storage_start,
        request_storage_end,
        click_gallery,
        click_gallery_times,
        click_back,
        scaner_start,
        scaner_end,
        scaner_consume,
        scaner_result,
        decode_plus_start,
        decode_plus_end,
        decode_plus_consume,
        decode_plus_result,
        decode_zxing_start,
        decode_zxing_end,
        decode_zxing_consume,
        decode_zxing_result
    }

    /**
     * Counts gallery clicks over this object's lifetime; only dotClickGallery increments it.
     */
    private int click_gallery_times;

    /**
     * A LinkedHashMap keeps first-insertion order, so dotting an event again updates its value
     * without moving its key.
     */
    private Map<String, String> dotMap = new LinkedHashMap<>();

    public Map<String, String> getDotMap() {
        return dotMap;
    }

    /**
     * Stores the current wall-clock time in milliseconds as text and replaces any earlier value
     * for the same event.
     */
    public void dot(Event event) {
        dotMap.put(event.name(), String.valueOf(System.currentTimeMillis()));
    }

    public void dot(Event event, String value) {
        dotMap.put(event.name(), value);
    }

    public void dotClickGallery() {
        dotMap.put(Event.click_gallery.name(), String.valueOf(System.currentTimeMillis()));
        // 只取最后一次时间
        click_gallery_times++;
        dotMap.put(Event.click_gallery_times.name(), String.valueOf(click_gallery_times));
    }

    /**
     * Needs both stamps of the pair to be present. With start "1000" and end "1250", the consume
     * key becomes "250" and the result key gets "1" for a non-empty value, or "0" for an empty or
     * null one. view_consume ignores value and stores only the duration. Any other event changes
     * nothing.
     */
    public void dotConsume(Event event, String value) {
        String result = TextUtils.isEmpty(value) ? "0" : "1";
        try {
            if (event == Event.decode_plus_result) {
                long start = Long.parseLong(dotMap.get(Event.decode_plus_start.name()));
                long end = Long.parseLong(dotMap.get(Event.decode_plus_end.name()));
                dotMap.put(Event.decode_plus_consume.name(), String.valueOf(end - start));
                dotMap.put(event.name(), result);
            } else if (event == Event.decode_zxing_result) {
                long start = Long.parseLong(dotMap.get(Event.decode_zxing_start.name()));
                long end = Long.parseLong(dotMap.get(Event.decode_zxing_end.name()));
                dotMap.put(Event.decode_zxing_consume.name(), String.valueOf(end - start));
                dotMap.put(event.name(), result);
            } else if (event == Event.scaner_result) {
                long start = Long.parseLong(dotMap.get(Event.scaner_start.name()));
                long end = Long.parseLong(dotMap.get(Event.scaner_end.name()));
                dotMap.put(Event.scaner_consume.name(), String.valueOf(end - start));
                dotMap.put(event.name(), result);
            } else if (event == Event.view_consume) {
                long start = Long.parseLong(dotMap.get(Event.view_create.name()));
                long end = Long.parseLong(dotMap.get(Event.view_destroy.name()));
                dotMap.put(event.name(), String.valueOf(end - start));
            }
        } catch (Exception e) {
            // A missing stamp makes Long.parseLong throw on null, so the event's key gets an error
            // marker instead of a number.
            dotMap.put(event.name(), "dotConsume error");
        }
    }
}
