/*
 * Immutable pair of trade-number strings, outTradeNo and bsOutTradeNo, delivered to
 * PayListener.onSuccess; both are fixed in the constructor and may be null.
 */
package com.jalnovel.android.main.shell.model;

public class PayResult {
    private final String outTradeNo;
    private final String bsOutTradeNo;

    public PayResult(String outTradeNo, String bsOutTradeNo) {
        this.outTradeNo = outTradeNo;
        this.bsOutTradeNo = bsOutTradeNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getBsOutTradeNo() {
        return bsOutTradeNo;
    }
}
