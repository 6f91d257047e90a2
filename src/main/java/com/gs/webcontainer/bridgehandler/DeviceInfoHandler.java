/*
 * Returns a device-info string to the page: the one given at construction or, when that is empty,
 * the value fetched from BusinessInfoInternal.
 */
package com.gs.webcontainer.bridgehandler;

import android.content.Context;
import android.text.TextUtils;

import com.gs.android.base.utils.LogUtils;
import com.gs.webcontainer.BusinessInfoInternal;
import com.gsc.webcontainer.jsbridge.JSBridgeHandler;
import com.gsc.webcontainer.jsbridge.JSCallBackFunction;

/**
 * 获取手机设备信息
 */
public class DeviceInfoHandler extends JSBridgeHandler {
    private static final String TAG = "DeviceInfoHandler";

    private String deviceInfo;


    public DeviceInfoHandler() {
        super();
    }

    public DeviceInfoHandler(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }


    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        LogUtils.i(TAG, "data -> " + data);

        // The fetched value is stored in the field, so later calls reuse it instead of fetching
        // again; while it stays empty, each call fetches anew.
        if (TextUtils.isEmpty(deviceInfo)) {
            deviceInfo = BusinessInfoInternal.getDeviceInfo();
        }
        function.onCallBack(deviceInfo);
    }

}
