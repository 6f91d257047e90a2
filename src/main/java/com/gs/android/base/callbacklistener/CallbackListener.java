package com.gs.android.base.callbacklistener;

import android.os.Bundle;

/**
 * Result of a screen opened for the game: onFailed for a refusal, onError for a failure to run.
 */
public interface CallbackListener {

    void onSuccess(Bundle data);

    void onFailed(GsGameSdkError error);

    void onError(GsGameSdkError error);
}
