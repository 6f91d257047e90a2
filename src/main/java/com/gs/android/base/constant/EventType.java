/*
 * Enum of three event kinds, each carrying a lowercase string that getType returns.
 */
package com.gs.android.base.constant;

public enum EventType {
    CLICK("click"),
    API("api"),
    VIEW("view");

    public String getType() {
        return type;
    }

    final String type;

    EventType(String type) {
        this.type = type;
    }

    /**
     * Linear scan over values(); a string that matches no constant, including null, yields null,
     * because item.type.equals(null) is false.
     */
    public static EventType convertFromType(String type) {
        for (EventType item : values()) {
            if (item.type.equals(type)) {
                return item;
            }
        }
        return null;
    }
}
