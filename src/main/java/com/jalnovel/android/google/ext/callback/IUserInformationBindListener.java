/*
 * Declares one no-argument callback, onBindInfoViewClosed, for implementers to receive.
 */
package com.jalnovel.android.google.ext.callback;

public interface IUserInformationBindListener {
    void onBindInfoViewClosed();
}
