/*
 * Declares the Google-channel operations: subscription management, SKU details, exchange products,
 * user-information binding, crash-reporting calls, and hooks a splash activity calls from its
 * lifecycle. The asynchronous operations report through the listener interfaces.
 */
package com.jalnovel.android.google.ext.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.google.ext.callback.IExchangeProductQueryListener;
import com.jalnovel.android.google.ext.callback.IExchangeProductReceiveListener;
import com.jalnovel.android.google.ext.callback.IProductSkuDetailsListener;
import com.jalnovel.android.google.ext.callback.IUserInformationBindListener;

import java.util.ArrayList;
import java.util.Map;

public interface IJalnoVelGoogleExt {
    void manageSub(Activity activity, String transId);
    /**
     * Details arrive in IProductSkuDetailsListener as ShellSkuDetailsEntity items, or as an error
     * code and message.
     */
    void queryProductSkuDetails(Activity activity, ArrayList<String> skuIdList, PayType payType, IProductSkuDetailsListener listener);
    void receiveExchangeProduct(Activity activity, String pcode, String productId, String platformId,
                                String param1, String param2, String param3, IExchangeProductReceiveListener listener);
    void queryExchangeProducts(Activity activity, IExchangeProductQueryListener listener);
    void startUserInformationBinding(Activity activity, IUserInformationBindListener listener);

    // ─── crashlytics ───
    void crashlyticsSetUserId(String userId);
    void crashlyticsLog(String message);
    void crashlyticsSetCustomKeys(Map<String, String> customKeysAndValues);
    void crashlyticsRecordException(Throwable throwable);

    // ─── splash hooks ───
    boolean onSplashCreate(Activity splashActivity, Bundle bundle);
    /**
     * Unlike onSplashCreate, which returns a boolean, the remaining hooks return nothing; each
     * takes the splash activity plus the arguments of the Activity callback it is named after.
     */
    void onSplashRestart(Activity splashActivity);
    void onSplashNewIntent(Activity splashActivity, Intent intent);
    void onSplashStart(Activity splashActivity);
    void onSplashResume(Activity splashActivity);
    void onSplashPause(Activity splashActivity);
    void onSplashStop(Activity splashActivity);
    void onSplashSaveInstanceState(Activity splashActivity, Bundle bundle);
    void onSplashDestroy(Activity splashActivity);
    /**
     * Passes on the requestCode, resultCode and result Intent that the splash activity received.
     */
    void onSplashActivityResult(Activity splashActivity, int requestCode, int resultCode, Intent intent);
    void onSplashConfigurationChanged(Activity splashActivity, Configuration configuration);
}
