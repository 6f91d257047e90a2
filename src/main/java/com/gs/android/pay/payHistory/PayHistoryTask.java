/*
 * Fetches the player's paid order history in two chained requests. execute stores the query in
 * fields and asks the login host for an RSA public key, and when that key arrives the order query
 * is sent to the y host. The returned order list is accepted only if its signature verifies
 * against that key, and the listener then gets the order text and the next-page token. Because the
 * second request reads the fields only when the key arrives, calling execute again on the same
 * instance before then changes the earlier query's parameters and listener.
 */
package com.gs.android.pay.payHistory;

import android.text.TextUtils;

import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.Rsa;

import java.util.HashMap;
import java.util.Map;

public class PayHistoryTask {
    private String nextPageToken;
    private long startTime;
    private long endTime;
    private int pageSize;
    private int queryPeriod;
    private HistoryOrderListener historyOrderListener;
    private String TAG = getClass().getSimpleName();

    /**
     * The key response is read from its rsa_key and hash entries. A failed key request reaches the
     * listener only if one is set, and no order query is made.
     */
    private void getRsa() {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/rsa_public", null, new BasicHttpCallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onRequestSuccess(Map<String, Object> map) {
                String rsa_key_str = (String) map.get("rsa_key");
                String rsa_key_md5 = (String) map.get("hash");
                getHistoryOrders(rsa_key_str, rsa_key_md5);
            }

            @Override
            public void onRequestFailed(int statusCode, String error, Map<String, Object> map) {
                if (historyOrderListener != null)
                    historyOrderListener.onFailed(statusCode, error);
            }
        });
    }

    private void getHistoryOrders(final String rsaKey, final String rsa_md5) {
        User user = UserModel.getInstance().getUser();
        // Without a logged-in user the query is still sent, with an empty access_key.
        String access_key = "";
        if (user != null)
            access_key = user.getAccessKey();
        Map<String, String> datas = new HashMap<>();
        datas.put("access_key", access_key);
        // Each filter is sent only when it is positive or non-empty: for example pageSize 20
        // becomes max_results "20", while startTime 0 leaves start_time out.
        if (startTime > 0)
            datas.put("start_time", String.valueOf(startTime));
        if (endTime > 0)
            datas.put("end_time", String.valueOf(endTime));
        if (pageSize > 0)
            datas.put("max_results", String.valueOf(pageSize));
        if (queryPeriod > 0)
            datas.put("query_period", String.valueOf(queryPeriod));
        if (!TextUtils.isEmpty(nextPageToken))
            datas.put("next_page_token", nextPageToken);
        NetworkUtil.execute(Host.yHost, "/gapi/client/query.history.order", datas, new SimpleHttpCallback<OrderResponse>(OrderResponse.class) {
            @Override
            public void onRequestSuccess(OrderResponse parseData) {
                String orders = parseData.getHistory_paid_orders().toString();
                String order_sign = parseData.getData_sign();
                String next_page_token = parseData.getNext_page_token();
                LogUtils.d(TAG, "orders:" + orders);
                LogUtils.d(TAG, "order_sign:" + parseData.getData_sign());
                LogUtils.d(TAG, "rsa_public_key:" + rsaKey);
                // The signature is checked over the toString() text of the order list, which is
                // exactly the text the listener receives; a mismatch is reported as code -1 with
                // "sign error".
                boolean verify = Rsa.doCheck(orders, order_sign, rsaKey);
                if (verify) {
                    historyOrderListener.onSuccess(orders, next_page_token);
                } else {
                    historyOrderListener.onFailed(-1, "sign error");
                }

            }

            @Override
            public void onRequestFailed(int statusCode, String error, Map<String, Object> map) {
                historyOrderListener.onFailed(statusCode, error);
            }
        });
    }

    /**
     * Zero or negative numbers and an empty nextPageToken mean no filter; pass the token from an
     * earlier onSuccess to fetch the following page.
     */
    public void execute(int queryPeriod, long startTime, long endTime, int pageSize, String nextPageToken, HistoryOrderListener historyOrderListener) {
        this.historyOrderListener = historyOrderListener;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageSize = pageSize;
        this.nextPageToken = nextPageToken;
        this.queryPeriod = queryPeriod;
        getRsa();
    }
}
