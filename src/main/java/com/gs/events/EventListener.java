package com.gs.events;

/**
 * The listener of this package's copy of the event emitter; the same as the SDK core's.
 */
public interface EventListener extends com.gs.android.base.events.EventListener {
}
