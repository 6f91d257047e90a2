package com.gs.android.base.web;

/**
 * The pay page's calls to the app, passed on by CustomerServiceJSBridge.
 */
public interface JsBridgeCallBack {

    void onPayResponse(int status, String desc);

    void onAddOrderSuccess(String orderNo);

    void onShowCloseButton(boolean isShow);

    void onGetParams();
}
