/*
 * Declares the pay provider contract that PayService looks up and forwards to; every parameter
 * except getPayData's callback is nullable, so implementations must accept null contexts, ids and
 * lists.
 */
package com.gs.android.base.service

import android.app.Activity
import android.content.Context
import com.base.router.facade.template.IProvider
import com.gs.android.base.common.GameSdkCallbackListener

interface IPayService : IProvider {

    fun start(context: Context?)

    fun queryExchangeProducts(context: Context?)

    fun receiveExchangeProduct(context: Context?, cpServerId: String?, cpServerName: String?, outTradeNo: String?, productId: String?, notifyUrl: String?, extensionInfo: String?)

    fun managerSub(activity: Activity?, productId: String?)

    fun queryProductSkuDetails(context: Context?, productIdList: ArrayList<String>?, subs: Boolean)

    /**
     * PayService passes null here, so the callback is optional.
     */
    fun initPayData(callback: GameSdkCallbackListener?)

    fun getPayData(callback: GameSdkCallbackListener)

}
