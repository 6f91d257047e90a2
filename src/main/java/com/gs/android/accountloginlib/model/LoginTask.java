package com.gs.android.accountloginlib.model;

import android.text.TextUtils;

import com.gs.android.base.model.User;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.Rsa;

import java.util.Map;

/**
 * Password login with an email address or a phone number: fetches the server's RSA public key,
 * then posts the account and the encrypted password to /gapi/client/login.
 */
public class LoginTask {

    /**
     * accountType 0 is an email address, 1 a phone number (countryId then names its country);
     * ticket is the captcha ticket of a retry, or null.
     */
    public void execute(final String username, final String pwd, final String ticket, final int accountType,
                        final int countryId, final SimpleHttpCallback<User> callback) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/rsa_public", null, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> resultMap) {
                String rsaKey = resultMap == null ? null : (String) resultMap.get("rsa_key");
                String hash = resultMap == null ? null : (String) resultMap.get("hash");
                if (TextUtils.isEmpty(rsaKey) || TextUtils.isEmpty(hash)) {
                    callback.onRequestFailed(-1, "data_error", null);
                    return;
                }
                ParamsBuilder params = ParamsBuilder.builder().newParam("pwd", Rsa.encryptPwd(hash, pwd, rsaKey));
                if (accountType == 1) {
                    params.newParam("tel", username).newParam("country_id", String.valueOf(countryId));
                } else {
                    params.newParam("email", username);
                }
                if (!TextUtils.isEmpty(ticket)) {
                    params.newParam("ticket", ticket);
                }
                NetworkUtil.execute(Host.loginHost, "/gapi/client/login", params.build(), callback);
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                callback.onRequestFailed(code, message, data);
            }
        });
    }
}
