/*
 * Receives an operation's outcome: a Bundle of results on success, or a JalnoVelError on failure
 * or error.
 */
package com.jalnovel.android.baselib.callback;

import android.os.Bundle;

import com.jalnovel.android.baselib.model.JalnoVelError;

public interface JalnoVelListener {
    void onSuccess(Bundle args);

    void onFailed(JalnoVelError error);

    void onError(JalnoVelError error);
}
