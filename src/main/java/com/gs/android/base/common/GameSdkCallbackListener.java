package com.gs.android.base.common;

import android.os.Bundle;

/**
 * Result of an SDK request. Every method does nothing by default, so a caller overrides only the
 * outcomes it wants: onFailed for a refusal by the server, onError for a request that did not
 * complete.
 */
public class GameSdkCallbackListener {

    public void onSuccess(Bundle data) {
    }

    public void onFailed(GSGameSdkError error) {
    }

    public void onError(GSGameSdkError error) {
    }
}
