/*
 * Receives string messages from the web container after registration via
 * listenMessageFromWebContainer.
 */
package com.jalnovel.android.main.shell.callback;

public interface MessageCallback {
    void onEvent(String message);
}
