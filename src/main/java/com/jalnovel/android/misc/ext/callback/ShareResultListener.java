/*
 * Receives a share outcome with its SharePlatform: a message string on success, or a JalnoVelError
 * on failure.
 */
package com.jalnovel.android.misc.ext.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.misc.ext.model.SharePlatform;

public interface ShareResultListener {
    void onShareSuccess(SharePlatform sharePlatform, String message);

    void onShareFailure(SharePlatform sharePlatform, JalnoVelError error);
}
