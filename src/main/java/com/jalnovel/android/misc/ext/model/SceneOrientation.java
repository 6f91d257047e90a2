package com.jalnovel.android.misc.ext.model;

/**
 * Unity passes the constant name (valueOf), so the names must match the C# side.
 */
public enum SceneOrientation {
    PORTRAIT,
    LANDSCAPE
}
