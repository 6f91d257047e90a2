/*
 * Wraps two login endpoints used after a scan. The check call validates a scanned ticket and the
 * confirm call authorizes it. Each method posts the given parameter map through NetworkUtil to the
 * hosts from getUrls and passes the raw response map to the ICallback, calling onSuccess or
 * onFailure and then onComplete. When the callback is null, the response is discarded.
 */
package com.gs.android.qrcodeloginlib.model;

import com.gs.android.base.mvp.ICallback;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;

import java.util.List;
import java.util.Map;

public class LoginQRScanModel {
    /**
     * 二维码校验接口
     */
    public void executeQRCheck(final Map<String, String> param, final ICallback<Map<String, Object>> callback) {
        NetworkUtil.execute(getUrls(), "/gapi/client/login/qrcode/check", param,
                new BasicHttpCallback() {
                    @Override
                    public void onRequestSuccess(Map<String, Object> data) {
                        if (callback != null) {
                            callback.onSuccess(data);
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                        if (callback != null) {
                            // Note the order: ICallback takes the message first and the code
                            // second, the reverse of the HTTP callback.
                            callback.onFailure(message,code);
                            callback.onComplete();
                        }
                    }
                });
    }


    /**
     * 授权接口
     */
    public void executeQRConfirm(final Map<String, String> param, final ICallback<Map<String, Object>> callback) {
        NetworkUtil.execute(getUrls(), "/gapi/client/login/qrcode/confirm", param,
                new BasicHttpCallback() {
                    @Override
                    public void onRequestSuccess(Map<String, Object> data) {
                        if (callback != null) {
                            callback.onSuccess(data);
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                        if (callback != null) {
                            callback.onFailure(message,code);
                            callback.onComplete();
                        }
                    }
                });
    }

    /**
     * Both requests use Host.loginHost, the same host list as LoginQRShowModel.
     */
    public List<String> getUrls() {
        return Host.loginHost;
    }
}
