package com.jalnovel.android.misc.ext.model;

/**
 * Unity passes the ordinal, so the order must match the C# side.
 */
public enum GameRecaptchaWindType {
    SMALL,
    MIDDLE,
    MAX
}
