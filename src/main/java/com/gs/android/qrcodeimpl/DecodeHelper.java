/*
 * Compresses the image at the given Uri to the request sizes set in CodeUriUtils, ignores any
 * Throwable from that step, and returns an empty string.
 */
package com.gs.android.qrcodeimpl;

import android.content.Context;
import android.net.Uri;

import com.gs.android.qrcodeimpl.zxing.util.CodeUriUtils;

public class DecodeHelper {

    public static String decodeWithBitmap(Uri bmUri) {
        try {
            CodeUriUtils.compressBitmap(bmUri, CodeUriUtils.req_width, CodeUriUtils.req_height);
        } catch (Throwable e) {
        }
        return "";
    }


    public static void initOpenCV(Context ctx) {
    }
}
