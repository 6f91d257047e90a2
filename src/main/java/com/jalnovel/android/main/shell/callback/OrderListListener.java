/*
 * Receives one page of history orders, with hasMore and a token for requesting the next page, or
 * else a JalnoVelError.
 */
package com.jalnovel.android.main.shell.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.model.HistoryOrderModel;

import java.util.List;

public interface OrderListListener {
    void onSuccess(List<HistoryOrderModel> orders, boolean hasMore, String nextPageToken);

    void onFailed(JalnoVelError error);
}
