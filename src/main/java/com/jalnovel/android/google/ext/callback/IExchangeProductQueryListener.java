/*
 * Receives the exchange-product query result: product IDs on success, or an error code and
 * message.
 */
package com.jalnovel.android.google.ext.callback;

import java.util.List;

public interface IExchangeProductQueryListener {
    void onQueryExchangeProductsSuccess(List<String> productIds);

    void onQueryExchangeProductsFail(int errorCode, String errorMsg);
}
