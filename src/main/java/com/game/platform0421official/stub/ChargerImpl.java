/*
 * Turns the shell's pay, subscription and sku requests into GameSDK calls, and maps the shell's
 * PayType to GpPayType along the way. No method returns a result; outcomes arrive through the
 * GameSDK callback.
 */
package com.game.platform0421official.stub;

import android.app.Activity;

import com.gs.android.GameSDK;
import com.gs.android.base.pay.CommonPayData;
import com.gs.android.pay.GpPayType;
import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.main.shell.callback.OrderListListener;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.model.OrderInfo;

import java.util.ArrayList;

/**
 * Pay calls. Results come back through the GSCallback given to GameSDK.init, so the listeners
 * are not used here.
 */
public class ChargerImpl {

    public void pay(Activity activity, OrderInfo orderInfo, PayListener payListener) {
        // Copies the order's product id, name, amount, game money and order sign into the SDK's
        // pay data. The server, trade number, notify URL and extension info go to pay as separate
        // arguments below.
        CommonPayData payData = new CommonPayData();
        payData.setProductId(orderInfo.getProductId());
        payData.setProductName(orderInfo.getProductName());
        payData.setPayAmount(orderInfo.getAmount());
        payData.setGameMoney(orderInfo.getGameMoney());
        payData.setOrderSign(orderInfo.getOrderSign());
        GameSDK.getInstance().pay(orderInfo.getCpServerId(), orderInfo.getCpServerName(), orderInfo.getOutTradeNo(),
                payData, orderInfo.getNotifyUrl(), orderInfo.getExtensionInfo(),
                toGpPayType(orderInfo.getPayType()));
    }

    public void manageSub(Activity activity, String productId) {
        GameSDK.getInstance().manageSub(activity, productId);
    }

    public void queryHistoryOrders(Activity activity, int queryPeriod, int pageSize, String nextPageToken, OrderListListener listener) {
        // The activity and the listener are not passed on, so the orders come back only through
        // the SDK callback.
        GameSDK.getInstance().queryHistoryOrders(queryPeriod, pageSize, nextPageToken);
    }

    public void queryProductSkuDetails(Activity activity, ArrayList<String> productIdList, PayType payType) {
        GameSDK.getInstance().queryProductSkuDetails(activity, productIdList, toGpPayType(payType));
    }

    /**
     * SUBS maps to GpPayType.SUBS, and every other value, null included, maps to INAPP.
     */
    private static GpPayType toGpPayType(PayType payType) {
        return payType == PayType.SUBS ? GpPayType.SUBS : GpPayType.INAPP;
    }
}
