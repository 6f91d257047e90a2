package com.base.annotation.enums;

/**
 * Kind of a route target. UNKNOWN marks the root entries that name a group class.
 */
public enum RouteType {
    ACTIVITY, FRAGMENT, PROVIDER, UNKNOWN
}
