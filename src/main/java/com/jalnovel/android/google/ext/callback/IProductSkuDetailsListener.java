/*
 * Receives the SKU details for a queried product list as ShellSkuDetailsEntity items, or an error
 * code and message on failure.
 */
package com.jalnovel.android.google.ext.callback;

import com.jalnovel.android.google.ext.model.ShellSkuDetailsEntity;

import java.util.ArrayList;

public interface IProductSkuDetailsListener {
    void queryProductSkuDetailsSuccess(ArrayList<ShellSkuDetailsEntity> shellSkuDetailsEntities);

    void queryProductSkuDetailsFail(int errorCode, String errorMsg);
}
