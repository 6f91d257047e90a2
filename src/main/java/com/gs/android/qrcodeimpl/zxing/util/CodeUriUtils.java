/*
 * Turns a Uri into text in two steps. compressBitmap decodes the image at a reduced size through
 * the application's ContentResolver. parseCode turns the bitmap into ARGB pixels and runs the
 * ZXing reader with two binarizers in turn. setApplication must be called first, and the static
 * req_width and req_height that setOrientation reorders are shared by all callers.
 */
package com.gs.android.qrcodeimpl.zxing.util;

import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes the QR code in a picture given by its Uri (a gallery pick).
 */
public class CodeUriUtils {
    /** The size a picture is scaled down to before decoding; width and height swap with the screen. */
    public static int req_width = 800;
    public static int req_height = 1280;

    /**
     * Needed for the ContentResolver; while it is unset, compressBitmap throws
     * NullPointerException, which parseCode turns into null.
     */
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static void setOrientation(int orientation) {
        // Only reorders the pair: from 800 x 1280, landscape gives width 1280 and height 800, and
        // portrait gives 800 x 1280 back.
        int shorter = Math.min(req_width, req_height);
        int longer = Math.max(req_width, req_height);
        boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        req_width = landscape ? longer : shorter;
        req_height = landscape ? shorter : longer;
    }

    /**
     * The picture at uri, sampled down to about reqWidth x reqHeight; null when it cannot be read.
     */
    public static Bitmap compressBitmap(Uri uri, int reqWidth, int reqHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions; it uses up the stream, so the second pass
        // reopens the Uri.
        options.inJustDecodeBounds = true;
        try (InputStream in = application.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sampleSize = 1;
        // Doubles while halving once more would still reach the target on either side. For 4000 x
        // 3000 against 800 x 1280, 2000 and 1000 pass, then 500 and 375 both fall short, so
        // sampleSize is 4 and the bitmap is 1000 x 750.
        while (options.outWidth / (sampleSize * 2) >= reqWidth || options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream in = application.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * The text of the QR code in the picture at uri, or null when none is found.
     */
    public static String parseCode(Uri uri) {
        try {
            Bitmap bitmap = compressBitmap(uri, req_width, req_height);
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            MultiFormatReader reader = new MultiFormatReader();
            Result result;
            try {
                // HybridBinarizer goes first. The simpler GlobalHistogramBinarizer is tried only
                // when it finds no code, and a NotFoundException from that second try reaches the
                // outer catch.
                result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            } catch (NotFoundException e) {
                result = reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
            }
            return result.getText();
        } catch (Throwable e) {
            return null;
        }
    }
}
