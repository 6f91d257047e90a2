/*
 * Forwards the five cloud save operations (open manager, upload, download, fetch info, delete) to
 * GameSDK, wrapping the shell's JalnoVelListener in an SDK callback on each call. On success the
 * SDK's Bundle passes straight through. On failure or error the GSGameSdkError is first converted
 * into a JalnoVelError.
 */
package com.game.platform0421official.stub;

import android.app.Activity;
import android.os.Bundle;

import com.gs.android.GameSDK;
import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.common.GSGameSdkError;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;

/**
 * Cloud save archives, with GameSDK's results turned into the shell's listener.
 */
public class CloudStorageStubImpl {

    public void openArchiveManager(Activity activity, String localFilePath, String localArchiveDesc, long localArchiveTime, JalnoVelListener listener) {
        GameSDK.getInstance().openArchiveManager(activity, localFilePath, localArchiveDesc, localArchiveTime, toSdkListener(listener));
    }

    public void uploadArchive(Activity activity, String localFilePath, String localArchiveDesc, long localArchiveTime, String archiveSlot, JalnoVelListener listener) {
        GameSDK.getInstance().uploadArchive(activity, localFilePath, localArchiveDesc, localArchiveTime, archiveSlot, toSdkListener(listener));
    }

    public void downloadArchive(Activity activity, String archiveId, String localFilePath, JalnoVelListener listener) {
        GameSDK.getInstance().downloadArchive(activity, archiveId, localFilePath, toSdkListener(listener));
    }

    public void fetchArchiveInfo(Activity activity, JalnoVelListener listener) {
        GameSDK.getInstance().fetchArchiveInfo(activity, toSdkListener(listener));
    }

    public void deleteArchive(Activity activity, String archiveId, JalnoVelListener listener) {
        GameSDK.getInstance().deleteArchive(activity, archiveId, toSdkListener(listener));
    }

    /**
     * Builds a new adapter for every call. A null listener is allowed; every result is then
     * dropped instead of throwing.
     */
    private static GSGameSdkCallbackListener toSdkListener(final JalnoVelListener listener) {
        return new GSGameSdkCallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            // Failures and errors are kept apart: each one goes to the listener method of the same
            // name, with the same error conversion.
            @Override
            public void onFailed(GSGameSdkError error) {
                if (listener != null) {
                    listener.onFailed(toError(error));
                }
            }

            @Override
            public void onError(GSGameSdkError error) {
                if (listener != null) {
                    listener.onError(toError(error));
                }
            }
        };
    }

    /**
     * A null SDK error still gives the listener an error, with code -1 and the message "Unknown
     * error". Otherwise the code and message are copied over.
     */
    private static JalnoVelError toError(GSGameSdkError error) {
        return error != null ? new JalnoVelError(error.getCode(), error.getErrorMessage()) : new JalnoVelError(-1, "Unknown error");
    }
}
