package com.jalnovel.android.misc.ext.model;

/**
 * Unity passes the ordinal and gets it back in the share result, so the order must match the C#
 * side.
 */
public enum SharePlatform {
    FB,
    TW
}
