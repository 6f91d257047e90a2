/*
 * Implements the pay service where only the pay-area and currency lookup does any work; the other
 * interface methods have empty bodies. initPayData requests pay info from Host.yHost and stores
 * payArea and currency in static fields shared by every instance. On a null response or a failed
 * request it falls back to "-1" and a platform-dependent default currency. Either way it answers
 * the callback through onSuccess with a Bundle. getPayData reuses the cached pair and requests
 * again only while a value is empty or the area is still unknown.
 */
package com.gs.android.webPayLib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.gs.android.base.common.GameSdkCallbackListener;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.service.IPayService;

import java.util.ArrayList;
import java.util.Map;

/**
 * WebPay 服务的实现类
 * 参考 通用服务接口 {@link IPayService}
 */
public class WebPayServiceImpl implements IPayService {


    /***
     * 默认支付区域 -1 未知
     */
    private static final String defaultPayArea = "-1";
    /*** 默认货币单位 美元 */
    private static final String defaultCurrency = "USD";
    /**
     * Static, so values fetched through one instance are seen by all instances; while this is
     * "-1", getPayData treats the data as not yet loaded.
     */
    public static String payArea = defaultPayArea;
    public static String currency = defaultCurrency;
    private static final String defaultCurrencyTWD = "TWD";


    /**
     * 初始化
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void start(Context context) {

    }

    @Override
    public void queryExchangeProducts(Context context) {

    }

    @Override
    public void queryProductSkuDetails(Context context, ArrayList<String> productIdList, boolean subs) {

    }

    @Override
    public void receiveExchangeProduct(Context context, String cpServerId, String cpServerName,
                                       String outTradeNo, String productId, String notifyUrl, String extensionInfo) {
    }


    /**
     * 初始化 payArea currency
     *
     * @param callback 回调
     */
    @Override
    public void initPayData(final GameSdkCallbackListener callback) {
        // No request parameters are sent; the SimpleHttpCallback is given WebPayData.class so it
        // can turn the response into that type.
        NetworkUtil.execute(Host.yHost, PayConst.PAY_INFOR_PATH, null, new SimpleHttpCallback<WebPayData>(WebPayData.class) {
            @Override
            public void onRequestSuccess(WebPayData webPayData) {
                if (webPayData != null) {
                    // Server values are stored as they come, so an empty value here makes the next
                    // getPayData request again.
                    payArea = webPayData.getPayArea();
                    currency = webPayData.getCurrency();
                } else {
                    payArea = defaultPayArea;
                    currency = getDefaultCurrency();
                }

                if (null != callback) {
                    callback.onSuccess(getResponseBundle(payArea, currency));
                }
            }

            @Override
            public void onRequestFailed(int errcode, String errmsg, Map<String, Object> ext) {
                // A failed request still reports through onSuccess, so callers always receive both
                // keys; on a platform where is0421PlatForm is true they get payArea "-1" and
                // currency "TWD".
                payArea = defaultPayArea;
                currency = getDefaultCurrency();
                if (null != callback) {
                    callback.onSuccess(getResponseBundle(payArea, currency));
                }
            }
        });
    }

    /**
     * 获取默认货币单位
     *
     * @return String USD|TWD
     */
    private String getDefaultCurrency() {
        // Platforms where is0421PlatForm is true default to TWD; every other platform falls back
        // to USD.
        if (GameModel.getCurrentPlatform().is0421PlatForm()) {
            return defaultCurrencyTWD;
        }

        return defaultCurrency;
    }

    /**
     * 获取 payArea currency存在情况，避免再次请求接口
     *
     * @param callback {@link GameSdkCallbackListener}
     */
    @Override
    public void getPayData(GameSdkCallbackListener callback) {
        // Example: after a failed request payArea is "-1" while currency holds a default, so this
        // call requests again rather than answering from the cache.
        if (TextUtils.isEmpty(payArea) || TextUtils.isEmpty(currency)
                || payArea.equals(defaultPayArea)) {
            //直接请求
            initPayData(callback);
        } else {
            if (null != callback) {
                callback.onSuccess(getResponseBundle(payArea, currency));
            }
        }
    }

    /**
     * @param payArea  String
     * @param currency String
     * @return Bundle
     */
    private Bundle getResponseBundle(String payArea, String currency) {
        Bundle bundle = new Bundle();
        // Callers read the result under the keys "payArea" and "currency".
        bundle.putString("payArea", payArea);
        bundle.putString("currency", currency);
        return bundle;
    }


    @Override
    public void managerSub(Activity mActivity, String productId) {

    }

}
