package com.gs.android.base.task;

import android.text.TextUtils;

import com.gs.android.base.model.User;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetPath;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;

/**
 * Login with a saved access key (a login record or the guest key).
 */
public class CacheLoginTask {

    /**
     * ticket is the captcha ticket of a retry, or null.
     */
    public static void doLogin(String accessKey, String ticket, SimpleHttpCallback<User> callback) {
        ParamsBuilder params = ParamsBuilder.builder().newParam("access_key", accessKey);
        if (!TextUtils.isEmpty(ticket)) {
            params.newParam("ticket", ticket);
        }
        NetworkUtil.execute(Host.loginHost, NetPath.cache_LOGIN, params.build(), callback);
    }
}
