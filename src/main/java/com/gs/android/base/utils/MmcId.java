package com.gs.android.base.utils;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The card id of the device's eMMC storage.
 */
public class MmcId {

    /**
     * The CID of mmcblk0, or "" when it cannot be read.
     */
    public static String getMyMmcId() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/block/mmcblk0/device/cid"))) {
            String line = reader.readLine();
            return line != null ? line.trim() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
