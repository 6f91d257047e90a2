/*
 * Declares the cloud save-archive operations: opening the archive manager, and uploading,
 * deleting, downloading and fetching information about archives. Each reports its result through a
 * JalnoVelListener.
 */
package com.jalnovel.android.cloudstorage.ext.base;

import android.app.Activity;

import com.jalnovel.android.baselib.callback.JalnoVelListener;

public interface IJalnoVelCloudStorageExt {
    void openArchiveManager(Activity activity, String title, String archiveFileType, long archiveFileLimitSizeMB, JalnoVelListener jalnoVelListener);
    void uploadArchive(Activity activity, String localFilePath, String localArchiveDesc, long localArchiveTime, String archiveSlot, JalnoVelListener listener);
    void deleteArchive(Activity activity, String archiveFileType, JalnoVelListener jalnoVelListener);
    void downloadArchive(Activity activity, String archiveFileType, String archiveUUID, JalnoVelListener jalnoVelListener);
    void fetchArchiveInfo(Activity activity, JalnoVelListener jalnoVelListener);
}
