package com.jalnovel.android.main.shell.callback;

/**
 * Only used as a parameter type of setXSignalCallback; no caller implements it yet.
 */
public interface XSignalCallback {
}
