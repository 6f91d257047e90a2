package com.http.lib.model;

/**
 * What happened to a host list when a host could not be reached.
 */
public enum SwitchState {
    /** The request moves on to the next host of the list. */
    SWITCHED,
    /** The request gives up: no host it tried could be reached. */
    ALL_FAILED
}
