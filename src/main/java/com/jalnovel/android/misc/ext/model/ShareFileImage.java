/*
 * Immutable holder for one File used as a share image or thumbnail; null is stored as given.
 */
package com.jalnovel.android.misc.ext.model;

import java.io.File;

public class ShareFileImage {
    private final File file;

    public ShareFileImage(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
