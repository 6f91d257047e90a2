package com.jalnovel.android.baselib.model;

/**
 * Unity passes the ordinal, so the order must match the C# side.
 */
public enum PayType {
    INAPP,
    SUBS
}
