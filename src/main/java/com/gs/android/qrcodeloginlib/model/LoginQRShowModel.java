/*
 * Wraps the login endpoints for the device that displays the code: generate requests a new QR code
 * and status polls it. Unlike the scan model, the responses are parsed by SimpleHttpCallback into
 * typed objects, a LoginQRBean for generate and a User for status, before they reach the
 * ICallback. onComplete always follows onSuccess or onFailure, and a null callback discards the
 * result.
 */
package com.gs.android.qrcodeloginlib.model;

import com.gs.android.base.model.User;
import com.gs.android.base.mvp.ICallback;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;

import java.util.List;
import java.util.Map;

public class LoginQRShowModel {
    /**
     * 生成二维码接口
     */
    public void executeQRGenerate(final Map<String, String> param, final ICallback<LoginQRBean> callback) {
        // The response is parsed into a LoginQRBean, and the callback receives that bean instead
        // of a raw map.
        NetworkUtil.execute(getUrls(), "/gapi/client/login/qrcode/generate", param,
                new SimpleHttpCallback<LoginQRBean>(LoginQRBean.class) {
                    @Override
                    public void onRequestSuccess(LoginQRBean data) {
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
     * 二维码状态查询接口
     */
    public void executeQRStatus(final Map<String, String> param, final ICallback<User> callback) {
        // On success the response is parsed into a User; failures pass the message and code to
        // onFailure, with the message first.
        NetworkUtil.execute(getUrls(), "/gapi/client/login/qrcode/status", param,
                new SimpleHttpCallback<User>(User.class) {
                    @Override
                    public void onRequestSuccess(User data) {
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
     * Same login host list as LoginQRScanModel, so both flows reach the same server set.
     */
    public List<String> getUrls() {
        return Host.loginHost;
    }
}
