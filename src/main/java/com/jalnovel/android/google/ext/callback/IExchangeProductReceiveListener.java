/*
 * Receives a claimed exchange product's ID with outTradeNo and tradeNo, or an error code and
 * message.
 */
package com.jalnovel.android.google.ext.callback;

public interface IExchangeProductReceiveListener {
    void onReceiveExchangeProductSuccess(String productId, String outTradeNo, String tradeNo);

    void onReceiveExchangeProductFail(int errorCode, String errorMsg);
}
