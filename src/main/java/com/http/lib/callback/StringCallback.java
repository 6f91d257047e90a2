package com.http.lib.callback;

import com.http.lib.exception.HttpException;

import okhttp3.Request;

/**
 * The raw answer of a request. onSuccessAsync runs on the network thread, then onSuccess on the
 * main thread; onError runs on the main thread.
 */
public class StringCallback {

    public void onSuccessAsync(Request request, String body) {
    }

    public void onSuccess(Request request, String body) {
    }

    public void onError(Request request, HttpException e) {
    }
}
