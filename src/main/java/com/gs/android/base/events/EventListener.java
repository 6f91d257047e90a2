package com.gs.android.base.events;

/**
 * A listener of GsEventEmitter, called with the arguments given to emit.
 */
public interface EventListener {
    void onEvent(Object... args);
}
