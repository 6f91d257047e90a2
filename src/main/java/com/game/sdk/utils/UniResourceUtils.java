package com.game.sdk.utils;

import com.gs.android.qrcodeimpl.zxing.util.ResourceUtil;

/** The by-name resource lookups of {@link ResourceUtil}, under the name the adapter uses. */
public class UniResourceUtils extends ResourceUtil {
}
