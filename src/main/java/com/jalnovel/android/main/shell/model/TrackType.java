package com.jalnovel.android.main.shell.model;

/**
 * Unity passes the ordinal, so the order must match the C# side.
 */
public enum TrackType {
    APPSFLYER,
    FIREBASE,
    INTERNAL
}
