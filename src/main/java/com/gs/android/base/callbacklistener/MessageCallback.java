package com.gs.android.base.callbacklistener;

/**
 * Receives the messages a web page sends to the game.
 */
public interface MessageCallback {
    void onEvent(String message);
}
