package com.gs.android.base.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Text files in the app's internal storage.
 */
public class FileUtils {
    /** The largest text kept in one file. */
    private static final long MAX_FILE_SIZE = 512 * 1024;

    /**
     * The file's text, or "" when it does not exist or cannot be read.
     */
    public static String readFileData(Context context, String fileName) {
        try (FileInputStream in = context.openFileInput(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Replaces the file's text.
     */
    public static void writeFileData(Context context, String fileName, String data) throws IOException {
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Whether the text is within the size kept per file and fits in the free internal space.
     */
    public static boolean isEnoughToStore(Context context, String data) {
        long size = data.getBytes(StandardCharsets.UTF_8).length;
        return size <= MAX_FILE_SIZE && size < context.getFilesDir().getUsableSpace();
    }
}
