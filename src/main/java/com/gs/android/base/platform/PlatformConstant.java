/*
 * Holds the fixed SDK type strings and returns the SDK version as a hard-coded string, with no
 * runtime lookup.
 */
package com.gs.android.base.platform;

public class PlatformConstant {

    public static final String SDK_TYPE_GLOBAL_9626 = "global_9626";
    public static final String SDK_TYPE_GLOBAL_0914 = "global_0914";
    public static final String SDK_TYPE_GLOBAL_8877 = "global_8877";
    public static final String SDK_TYPE_GLOBAL_0421 = "global_0421";

    public static String getSdkVersion() {
        return "4.4.2";
    }
}
