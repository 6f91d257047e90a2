/*
 * Prunes the notice records in the store AnnouncementShowRecord uses. A caller first asks
 * shouldCleanAnnouncementRecord, then runs cleanOutOfDateData, which writes the new clean time
 * itself.
 */
package com.gs.announcement.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Drops the records of notices not shown for RECORD_DAYS days, at most once a day.
 */
public class AnnouncementShowRecordClean {
    private static final String KEY_LAST_CLEAN = "last_clean_time";
    private static final long DAY = 24L * 3600 * 1000;
    private static final long RECORD_DAYS = 90;

    public static boolean shouldCleanAnnouncementRecord(Context context) {
        long lastClean = AnnouncementShowRecord.getSharedPreference(context).getLong(KEY_LAST_CLEAN, 0);
        // With no stamp yet, lastClean is 0, so the first check always answers true.
        return System.currentTimeMillis() - lastClean > DAY;
    }

    public static void cleanOutOfDateData(Context context) {
        SharedPreferences sp = AnnouncementShowRecord.getSharedPreference(context);
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = sp.edit();
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            String key = entry.getKey();
            // Only show-log entries stored as Long are counted. A notice last shown more than 90
            // days (7,776,000,000 ms) ago loses its show log and its don't-show-again flag
            // together.
            if (key.startsWith(AnnouncementShowRecord.KEY_SHOW_LOG) && entry.getValue() instanceof Long
                    && now - (Long) entry.getValue() > RECORD_DAYS * DAY) {
                String id = key.substring(AnnouncementShowRecord.KEY_SHOW_LOG.length());
                editor.remove(key).remove(AnnouncementShowRecord.KEY_NO_MORE_SHOW + id);
            }
        }
        // The stamp goes into the same editor, so the removals and the new time are applied
        // together.
        editor.putLong(KEY_LAST_CLEAN, now).apply();
    }
}
