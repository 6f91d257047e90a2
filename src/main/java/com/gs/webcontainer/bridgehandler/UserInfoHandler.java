/*
 * Returns a user-info string to the page: the one supplied at construction or, if that is empty,
 * one fetched from BusinessInfoInternal.
 */
package com.gs.webcontainer.bridgehandler;

import android.content.Context;
import android.text.TextUtils;

import com.gs.android.base.utils.LogUtils;
import com.gs.webcontainer.BusinessInfoInternal;
import com.gsc.webcontainer.jsbridge.JSBridgeHandler;
import com.gsc.webcontainer.jsbridge.JSCallBackFunction;

/**
 * 获取游戏用户信息
 */
public class UserInfoHandler extends JSBridgeHandler {
    private static final String TAG = "UserInfoHandler";

    private String userInfo;

    public UserInfoHandler() {
        super();
    }

    public UserInfoHandler(String userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        LogUtils.i(TAG, "data -> " + data);

        // The fetched value is kept in the field, so later calls skip the lookup once it is
        // non-empty; the request data is only logged.
        if (TextUtils.isEmpty(userInfo)) {
            userInfo = BusinessInfoInternal.getUserInfo();
        }
        function.onCallBack(userInfo);
    }

}
