package com.base.rc;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

/**
 * Checks of the environment the app runs in.
 */
public class EvnUtils {
    /** Apps that run other apps inside their own process ("virtual space", app cloners). */
    private static final String[] VIRTUAL_HOSTS = {"com.lody.virtual", "io.va.exposed", "com.lbe.parallel",
            "com.excelliance.dualaid", "com.bly.dkplat", "com.parallel.space", "com.qihoo.magic",
            "com.dual.dualspace", "info.cloneapp"};
    /** Files only emulator images have. */
    private static final String[] EMULATOR_FILES = {"/dev/qemu_pipe", "/dev/socket/qemud",
            "/system/lib/libc_malloc_debug_qemu.so", "/system/bin/qemu-props", "/dev/goldfish_pipe",
            "/system/bin/nox-prop", "/system/bin/ldinit", "/system/bin/microvirtd", "/system/lib/libdroid4x.so"};

    /**
     * True when a virtual-space app's files are mapped into this process.
     */
    public static boolean isRunningOnVirtualSpace() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                for (String host : VIRTUAL_HOSTS) {
                    if (line.contains("/" + host + "/") || line.contains("/" + host + "-")) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * True when an emulator's device files are present or the build names an emulator.
     */
    public static boolean isRunningOnEmulator() {
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        String hardware = Build.HARDWARE.toLowerCase(Locale.ROOT);
        return hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("nox")
                || hardware.contains("vbox86") || Build.FINGERPRINT.startsWith("generic");
    }
}
