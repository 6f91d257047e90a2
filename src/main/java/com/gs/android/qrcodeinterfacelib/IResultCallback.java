/*
 * Reports a request's outcome: onSuccess with a T value, or onFailed with a coded QrException.
 */
package com.gs.android.qrcodeinterfacelib;

/**
 * 请求结果回调
 */
public interface IResultCallback<T> {
    void onSuccess(T result);

    void onFailed(QrException e);
}
