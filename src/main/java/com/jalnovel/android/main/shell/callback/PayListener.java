/*
 * Receives a payment outcome: a PayResult holding two trade numbers on success, or a
 * JalnoVelError.
 */
package com.jalnovel.android.main.shell.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.model.PayResult;

public interface PayListener {
    void onSuccess(PayResult result);

    void onFailed(JalnoVelError error);
}
