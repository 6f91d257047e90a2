/*
 * Holds event-id strings and one page name as constants that callers read directly.
 */
package com.gs.android.base.constant;

public class EventConstants {

    public static final String EVENT_ID_PAGE = "page";
    public static final String EVENT_ID_QRCODE_SCAN = "gallery";
    public static final String EVENT_ID_FINISH = "finish";
    public static final String PAGE_NAME_QRCODE_SCAN = "qrcode_scan";

}
