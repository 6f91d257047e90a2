/*
 * Adapts the RevenueListener payment-success callback to FirebaseHelper.reportRevenue, passing
 * every argument through unchanged, so a successful payment is reported as a Firebase purchase.
 */
package com.gs.android.firebaselib;

import android.content.Context;

import com.gs.android.base.interfaces.RevenueListener;

public class FirebaseRevenueListener implements RevenueListener {
    @Override
    public void onPaySuccess(Context context, String price, String currencyCode, String result, String productId) {
        FirebaseHelper.reportRevenue(context,price, currencyCode, result,productId);

    }
}
