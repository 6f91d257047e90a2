package com.gs.android.base.common;

import android.os.Bundle;

/**
 * Result of a cloud archive request: onFailed for a refusal by the server, onError for a request
 * that did not complete.
 */
public interface GSGameSdkCallbackListener {

    void onSuccess(Bundle data);

    void onFailed(GSGameSdkError error);

    void onError(GSGameSdkError error);
}
