package com.gs.android.base.config;

import android.content.Context;

import com.gs.android.base.interfaces.RevenueListener;
import com.gs.android.base.service.PayService;

public class SDKLoader {
    public static Context applicationContext;

    public static RevenueListener revenueListener;
    public static RevenueListener firebaseRevenueListener;


    /**
     * Keeps only the first non-null context, stored as its application context so no Activity is
     * held. Later calls are ignored.
     */
    public static void setApplicationContext(Context context) {
        if (context != null && applicationContext == null) {
            applicationContext = context.getApplicationContext();
        }
    }

    private static void start(Context context) {
        PayService.INSTANCE.start(context);
    }

    /**
     * Unlike setApplicationContext, stores the context exactly as passed and replaces any earlier
     * one.
     */
    public static void init(Context context) {
        applicationContext = context;
        start(context);
    }

    public static void queryExchangeProducts(Context context) {
        PayService.INSTANCE.queryExchangeProducts(context);
    }

    public static void receiveExchangeProduct(Context context, String cp_server_id, String cp_server_name, String out_trade_no, String product_id, String notify_url, String extension_info) {
        PayService.INSTANCE.receiveExchangeProduct(context, cp_server_id, cp_server_name, out_trade_no, product_id, notify_url, extension_info);
    }
}
