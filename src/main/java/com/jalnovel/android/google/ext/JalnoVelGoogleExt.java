/*
 * Gives one shared entry point for Google-channel features: product SKU details, exchange products
 * and crash reporting. Each call goes, with its arguments unchanged, to the SimpleGameSdkImpl
 * adapter from JalnoVel. Results come back through the listener passed in, not as return values.
 */
package com.jalnovel.android.google.ext;

import android.app.Activity;

import com.game.sdk.bridge.SimpleGameSdkImpl;
import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.google.ext.callback.IExchangeProductQueryListener;
import com.jalnovel.android.google.ext.callback.IExchangeProductReceiveListener;
import com.jalnovel.android.google.ext.callback.IProductSkuDetailsListener;
import com.jalnovel.android.main.shell.JalnoVel;

import java.util.ArrayList;
import java.util.Map;

/**
 * Forwards the Google-channel calls to the adapter held by JalnoVel.
 */
public class JalnoVelGoogleExt {
    private static final JalnoVelGoogleExt INSTANCE = new JalnoVelGoogleExt();

    /**
     * Fetched once, while INSTANCE is built at class initialization; a later change to JalnoVel's
     * adapter is not seen here.
     */
    private final SimpleGameSdkImpl adapter = JalnoVel.getInstance().getAdapter();

    private JalnoVelGoogleExt() {
    }

    public static JalnoVelGoogleExt getInstance() {
        return INSTANCE;
    }

    /**
     * payType picks INAPP or SUBS; the listener receives the details, or an error code and
     * message.
     */
    public void queryProductSkuDetails(Activity activity, ArrayList<String> skuIdList, PayType payType,
                                       IProductSkuDetailsListener listener) {
        adapter.queryProductSkuDetails(activity, skuIdList, payType, listener);
    }

    /**
     * The pcode, product, platform and three free parameters go to the adapter as given.
     */
    public void receiveExchangeProduct(Activity activity, String pcode, String productId, String platformId,
                                       String param1, String param2, String param3, IExchangeProductReceiveListener listener) {
        adapter.receiveExchangeProduct(activity, pcode, productId, platformId, param1, param2, param3, listener);
    }

    public void queryExchangeProducts(Activity activity, IExchangeProductQueryListener listener) {
        adapter.queryExchangeProducts(activity, listener);
    }

    /**
     * The crash-reporting methods return nothing and take no listener.
     */
    public void crashlyticsSetUserId(String userId) {
        adapter.crashlyticsSetUserId(userId);
    }

    public void crashlyticsLog(String message) {
        adapter.crashlyticsLog(message);
    }

    public void crashlyticsSetCustomKeys(Map<String, String> customKeysAndValues) {
        adapter.crashlyticsSetCustomKeys(customKeysAndValues);
    }

    public void crashlyticsRecordException(Throwable throwable) {
        adapter.crashlyticsRecordException(throwable);
    }
}
