/*
 * Receives LiveAction state changes and whether a red point should show.
 */
package com.jalnovel.android.misc.ext.callback;

import com.jalnovel.android.misc.ext.model.LiveAction;

public interface LiveVideoActionCallback {
    void onLiveVideoStateCallback(LiveAction action);

    void onLiveVideoRedPointShowCallback(boolean result);
}
