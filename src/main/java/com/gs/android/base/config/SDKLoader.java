/*
 * Static entry point that keeps the application context and two revenue listeners in public static
 * fields. It forwards payment work (start, exchange-product query, exchange-product receipt) to
 * PayService.INSTANCE. Other classes, such as TelCountryListTask, read applicationContext
 * directly, so it must be set before they run.
 */
package com.gs.android.base.config;

import android.content.Context;

import com.gs.android.base.interfaces.RevenueListener;
import com.gs.android.base.service.PayService;

public class SDKLoader {
    public static Context applicationContext;

    public static RevenueListener revenueListener;
    public static RevenueListener firebaseRevenueListener;


    /**
     * Keeps only the first non-null context and stores its application context. Later calls with
     * another context do nothing.
     */
    public static void setApplicationContext(Context context) {
        if (context != null && applicationContext == null) {
            applicationContext = context.getApplicationContext();
        }
    }

    private static void start(Context context) {
        PayService.INSTANCE.start(context);
    }

    public static void init(Context context) {
        // Unlike setApplicationContext, this overwrites the field with the given context as
        // passed, even when one is already set.
        applicationContext = context;
        start(context);
    }

    public static void queryExchangeProducts(Context context) {
        PayService.INSTANCE.queryExchangeProducts(context);
    }

    public static void receiveExchangeProduct(Context context, String cpServerId, String cpServerName, String outTradeNo, String productId, String notifyUrl, String extensionInfo) {
        PayService.INSTANCE.receiveExchangeProduct(context, cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo);
    }
}
