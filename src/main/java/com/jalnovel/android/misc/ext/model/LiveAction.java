package com.jalnovel.android.misc.ext.model;

/**
 * Sent to Unity as its ordinal. No live-video implementation produces one yet, so it has no
 * constants; add them in the order the C# side expects.
 */
public enum LiveAction {
}
