/*
 * Receives the result of a request: either the response text or the failure.
 */
package com.gs.android.dc.api;

public interface APICallback {
    void onSuccess(String result);

    void onFail(Throwable e);
}
