/*
 * Reports an exit outcome; JalnoVel.exit calls onNo3rdExiterProvide when no adapter loaded.
 */
package com.jalnovel.android.main.shell.callback;

public interface ExiterListener {
    void onExit();

    void onNo3rdExiterProvide();
}
