/*
 * Receives a live-share action as a Bundle of arguments.
 */
package com.jalnovel.android.misc.ext.callback;

import android.os.Bundle;

public interface LiveShareActionCallback {
    void onShareActionReceived(Bundle args);
}
