/*
 * Receives init's outcome; JalnoVel.init reports adapter-load failure via onFailed, code -1.
 */
package com.jalnovel.android.main.shell.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;

public interface InitListener {
    void onSuccess();

    void onFailed(JalnoVelError error);
}
