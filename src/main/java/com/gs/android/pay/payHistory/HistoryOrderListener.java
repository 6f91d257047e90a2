package com.gs.android.pay.payHistory;

/**
 * The result of PayHistoryTask: the orders as a JSON array and the next page's token, or a
 * failure.
 */
public interface HistoryOrderListener {
    void onSuccess(String orders, String nextPageToken);

    void onFailed(int code, String msg);
}
