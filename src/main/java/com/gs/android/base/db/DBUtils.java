/*
 * Keeps a local SQLite record of the accounts signed in on the device. Each row holds the access
 * key, the User as JSON and the time of the last save. A lazily built singleton owns one
 * SQLiteOpenHelper on GameModel's application context. insert replaces by uid, queryAll reads the
 * newest first and stamps each User with its formatted time, and deleteUserByAccessKey removes
 * rows by key. Every public method is synchronized on the instance, so calls from different
 * threads take turns.
 */
package com.gs.android.base.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The accounts that have signed in on this device, one row per uid, for the login record screen.
 */
public class DBUtils {
    private static final String DB_NAME = "gs_login_record.db";
    private static final String TABLE = "user";
    private static volatile DBUtils sInstance;

    private final SQLiteOpenHelper helper;

    private DBUtils() {
        // The helper opens its database through GameModel's application context, so that context
        // must be set before the first getInstance.
        helper = new SQLiteOpenHelper(GameModel.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // uid is the primary key; this lets insert's CONFLICT_REPLACE overwrite a
                // returning account instead of adding a second row.
                db.execSQL("CREATE TABLE " + TABLE + " (uid TEXT PRIMARY KEY, access_key TEXT, user TEXT, login_time INTEGER)");
            }

            // The helper is at version 1, so onUpgrade runs only if that number is raised.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Double-checked locking; the volatile field makes the finished instance visible to other
     * threads once it is assigned.
     */
    public static DBUtils getInstance() {
        if (sInstance == null) {
            synchronized (DBUtils.class) {
                if (sInstance == null) {
                    sInstance = new DBUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Adds the account, or replaces the row of the same uid.
     */
    public synchronized void insert(String uid, User user) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("access_key", user.getAccessKey());
        values.put("user", JsonUtils.toJson(user));
        // login_time is wall-clock milliseconds, so saving an account again moves it to the top of
        // queryAll.
        values.put("login_time", System.currentTimeMillis());
        // REPLACE deletes the old row and inserts this one, so every column, login_time included,
        // comes from this call.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized int queryCount() {
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            // COUNT(*) returns one row even for an empty table; the 0 fallback covers only a
            // cursor with no rows.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized void deleteUserByAccessKey(String accessKey) {
        // Every row with this key is removed, whatever its uid.
        helper.getWritableDatabase().delete(TABLE, "access_key = ?", new String[]{accessKey});
    }

    /**
     * Every recorded account, the last signed in first, each with its login time.
     */
    public synchronized List<User> queryAll() {
        List<User> users = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT user, login_time FROM " + TABLE + " ORDER BY login_time DESC", null);
        try {
            while (cursor.moveToNext()) {
                // A row for which fromJson returns null is skipped, and the rest of the list is
                // still read.
                User user = JsonUtils.fromJson(cursor.getString(0), User.class);
                if (user != null) {
                    // Formatted in the device's default time zone, with a US locale so the digits
                    // stay ASCII.
                    user.setLoginTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(cursor.getLong(1))));
                    users.add(user);
                }
            }
        } finally {
            cursor.close();
        }
        return users;
    }
}
