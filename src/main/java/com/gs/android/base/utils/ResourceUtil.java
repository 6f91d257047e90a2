package com.gs.android.base.utils;

import android.content.Context;

/**
 * The by-name resource lookups of the QR module's ResourceUtil, under the name the SDK core uses,
 * plus colours.
 */
public class ResourceUtil extends com.gs.android.qrcodeimpl.zxing.util.ResourceUtil {

    /**
     * The colour for an id from getColorId; an id of 0 throws NotFoundException.
     */
    public static int getColor(Context context, int colorId) {
        return context.getResources().getColor(colorId, context.getTheme());
    }
}
