package com.gs.android.dc.utils;

/**
 * The dc module's preferences: the values kept on the device by key, as text.
 */
public class SPUtils extends com.base.commonlib.buvid.SPUtils {
}
