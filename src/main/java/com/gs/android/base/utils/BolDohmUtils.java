package com.gs.android.base.utils;

/**
 * The opaque "x" value sent with login tracking events; this build has none to send.
 */
public class BolDohmUtils {

    public static String getX() {
        return "";
    }
}
