package com.gs.android.base.interfaces;

import android.content.Context;

/**
 * 说明：支付回调接口
 */
public interface RevenueListener {

    /**
     * 支付成功
     */
    void onPaySuccess(Context context, String pd, String uid, String accessKey, String orderId);

}
