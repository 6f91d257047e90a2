/*
 * Turns a stored login time into a short relative label for the login record list.
 */
package com.gs.android.loginrecordlib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.gs.android.base.utils.ResourceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimesUtils {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * A "yyyy-MM-dd HH:mm:ss" time as "just now", minutes, hours or days ago; older than 30 days
     * as its date. An empty or unreadable time gives "".
     */
    public static String formatDateStr2Desc(Context context, String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(dateStr);
        } catch (ParseException e) {
            return "";
        }
        // Whole minutes since that time, rounded down. A time in the future counts as 0 and gives
        // "just now".
        long minutes = Math.max(0, (System.currentTimeMillis() - date.getTime()) / 60000);
        if (minutes < 1) {
            return ResourceUtil.getString(context, "gs_string_record_just_now");
        } else if (minutes < 60) {
            return context.getString(ResourceUtil.getStringId(context, "gs_string_record_minutes_ago"), minutes);
        } else if (minutes < 60 * 24) {
            // Each unit is rounded down: 90 minutes gives 1 hour, and 3000 minutes gives 2 days.
            return context.getString(ResourceUtil.getStringId(context, "gs_string_record_hours_ago"), minutes / 60);
        } else if (minutes < 60 * 24 * 30) {
            return context.getString(ResourceUtil.getStringId(context, "gs_string_record_days_ago"), minutes / (60 * 24));
        }
        // From 43200 minutes on, the label is the first ten characters, the yyyy-MM-dd part of the
        // format.
        return dateStr.substring(0, 10);
    }
}
