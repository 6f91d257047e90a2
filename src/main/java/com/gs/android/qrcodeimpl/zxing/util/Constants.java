/*
 * Distinct integer codes 1001 to 1005 naming decode requests, decode outcomes, preview restart and
 * quit.
 */
package com.gs.android.qrcodeimpl.zxing.util;

@SuppressWarnings("unused")
public class Constants {
    public static final int DECODE = 1001;
    public static final int DECODE_SUCCESS = 1002;
    public static final int DECODE_FAILED = 1003;
    public static final int RESTART_PREVIEW = 1004;
    public static final int QUIT = 1005;
}
