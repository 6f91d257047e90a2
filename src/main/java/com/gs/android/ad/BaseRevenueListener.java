/*
 * Forwards each successful payment reported through RevenueListener to AFHelper.reportRevenue,
 * passing amount, currency, order id and product id unchanged.
 */
package com.gs.android.ad;

import android.content.Context;

import com.gs.android.appsflyerlib.AFHelper;
import com.gs.android.base.interfaces.RevenueListener;

public class BaseRevenueListener implements RevenueListener {
    @Override
    public void onPaySuccess(Context context, String amount, String currency, String orderId, String productId) {
        AFHelper.reportRevenue(context, amount, currency, orderId, productId);
    }
}
