/*
 * Starts a purchase by packing the order, product and role data into a Bundle and routing it to
 * the common activity under the key payInfo; subscription management is handed straight to
 * PayService.
 */
package com.gs.android.pay;

import android.app.Activity;
import android.os.Bundle;

import com.base.router.launcher.Router;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.pay.CommonPayData;
import com.gs.android.base.service.PayService;

public class PayHelper {
    public void pay(String uid, String username, String cp_server_id, String cp_server_name, String xpay_order_id, CommonPayData commonPayData, String notify_url, String extension_info, GpPayType gpPayType) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("username", username);
        // Role id and name are read from GameModel at call time rather than passed in, so they
        // reflect whatever role was last stored there.
        bundle.putString("role_id", GameModel.getRoleId());
        bundle.putString("role_name", GameModel.getRoleName());
        bundle.putString("cp_server_id", cp_server_id);
        bundle.putString("cp_server_name", cp_server_name);
        bundle.putString("out_trade_no", xpay_order_id);
        bundle.putString("notify_url", notify_url);
        bundle.putString("product_id", commonPayData.getProductId());
        bundle.putString("extension_info", extension_info);
        // isSubs is true only for GpPayType.SUBS; every other pay type is sent as false.
        bundle.putBoolean("isSubs", gpPayType == GpPayType.SUBS);
        bundle.putSerializable("payData", commonPayData);
        try {
            Router.getInstance().build("/common/CommonActivity")
                    .withBundle("payInfo", bundle)
                    .navigation();
        } catch (Exception e) {
        }
    }

    public void manageSub(Activity activity, String productId) {
        PayService.INSTANCE.managerSub(activity, productId);
    }
}
