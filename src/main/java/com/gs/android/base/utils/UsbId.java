package com.gs.android.base.utils;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The serial number the device gives over USB.
 */
public class UsbId {

    /**
     * The USB gadget's serial, or "" when it cannot be read.
     */
    public static String getMyUsbId() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/android_usb/android0/iSerial"))) {
            String line = reader.readLine();
            return line != null ? line.trim() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
