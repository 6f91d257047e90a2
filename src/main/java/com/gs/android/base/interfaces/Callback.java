package com.gs.android.base.interfaces;

/**
 * Result of a request that answers with a text.
 */
public interface Callback {

    void onSuccess(String data);

    void onFailed(int code, String message);
}
