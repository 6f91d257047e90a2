/*
 * Forwards payment calls to the object the router returns for the common service path. That object
 * is resolved on each call and is null if resolution throws, and then every forwarded call does
 * nothing. One overload of queryProductSkuDetails works differently: it reads pay data, turns its
 * currency into a one-entry SKU list reported through GSCallbackHelper, and logs outcomes through
 * CollectionApi.
 */
package com.gs.android.base.service

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.base.router.launcher.Router
import com.gs.android.base.GSCallbackHelper
import com.gs.android.base.collection.CollectionApi
import com.gs.android.base.common.GSGameSdkError
import com.gs.android.base.common.GameSdkCallbackListener
import com.gs.android.base.model.SkuDetailsEntity

object PayService {

    private val service: IPayService?
        get() {
            var iPayService: IPayService? = null
            try {
                iPayService = Router.getInstance().build("/common/CommonService").navigation() as IPayService
            } catch (e: Exception) {
            }

            return iPayService
        }

    fun start(context: Context?) {
        service?.start(context)
    }

    fun queryExchangeProducts(context: Context?) {
        service?.queryExchangeProducts(context)
    }

    fun receiveExchangeProduct(context: Context?, cpServerId: String?, cpServerName: String?, outTradeNo: String?, productId: String?, notifyUrl: String?, extensionInfo: String?) {
        service?.receiveExchangeProduct(context, cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo)
    }

    fun managerSub(activity: Activity?, productId: String?) {
        service?.managerSub(activity, productId)
    }

    fun queryProductSkuDetails(context: Context?, productIdList: ArrayList<String>?, isSubs: Boolean) {
        service?.queryProductSkuDetails(context, productIdList, isSubs)
    }

    /**
     * Passes a null callback, so the caller gets no result from initialisation.
     */
    fun initPayData() {
        service?.initPayData(null)
    }

    fun getPayData(callback: GameSdkCallbackListener) {
        service?.getPayData(callback)
    }

    /**
     * Unlike the other overload, this one takes no product ids. It reports one SkuDetailsEntity
     * whose only set field is the currency from the pay data; for example, a Bundle with currency
     * "USD" yields a single entry with priceCurrencyCode "USD".
     */
    fun queryProductSkuDetails(context: Context?) {
        getPayData(object : GameSdkCallbackListener() {
            override fun onSuccess(data: Bundle?) {
                super.onSuccess(data)
                val skuList: ArrayList<SkuDetailsEntity> = ArrayList()
                val sku = SkuDetailsEntity()
                // A null Bundle or a missing key leaves the currency null, and the query is still
                // reported as a success.
                sku.priceCurrencyCode = data?.getString("currency")
                skuList.add(sku)
                CollectionApi.pay("", "", "", "", 4014, "query success,currency code is " + sku.priceCurrencyCode, 4014, "")
                GSCallbackHelper.queryProductSkuDetailsSuccess(skuList)
            }

            // A null error is dropped, so the caller then gets no result at all; unlike onError,
            // this path sends no CollectionApi event.
            override fun onFailed(bsGameSdkError: GSGameSdkError?) {
                super.onFailed(bsGameSdkError)
                if (bsGameSdkError != null) {
                    GSCallbackHelper.queryProductSkuDetailsFail(bsGameSdkError.code, bsGameSdkError.errorMessage)

                }
            }

            override fun onError(bsGameSdkError: GSGameSdkError?) {
                super.onError(bsGameSdkError)
                if (bsGameSdkError != null) {
                    CollectionApi.pay("", "", "", "", 4013, "query failed", bsGameSdkError.code, bsGameSdkError.errorMessage)
                    GSCallbackHelper.queryProductSkuDetailsFail(bsGameSdkError.code, bsGameSdkError.errorMessage)

                }
            }
        })
    }

}
