package com.gs.announcement.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * Per notice: the "don't show again" flag and when it was last shown, in one preferences store.
 */
public class AnnouncementShowRecord {
    static final String SP_NAME = "gs_announcement_record";
    static final String KEY_NO_MORE_SHOW = "no_more_show_";
    static final String KEY_SHOW_LOG = "show_log_";
    /** Shown once only. */
    public static final int RULE_ONCE = 1;
    /** Shown once a day. */
    public static final int RULE_DAILY = 2;

    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Not when marked "don't show again"; otherwise as the rule says, from the last time shown.
     */
    public static boolean needShow(SharedPreferences sp, long noticeId, int showRule) {
        if (sp.getBoolean(KEY_NO_MORE_SHOW + noticeId, false)) {
            return false;
        }
        long lastShow = sp.getLong(KEY_SHOW_LOG + noticeId, 0);
        if (showRule == RULE_ONCE) {
            return lastShow == 0;
        } else if (showRule == RULE_DAILY) {
            return lastShow == 0 || !sameDay(lastShow, System.currentTimeMillis());
        }
        return true;
    }

    public static void setNoMoreShow(SharedPreferences sp, long noticeId, boolean noMoreShow) {
        sp.edit().putBoolean(KEY_NO_MORE_SHOW + noticeId, noMoreShow).apply();
    }

    public static void storeAnnouncementShowLog(SharedPreferences sp, String noticeId) {
        sp.edit().putLong(KEY_SHOW_LOG + noticeId, System.currentTimeMillis()).apply();
    }

    private static boolean sameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
