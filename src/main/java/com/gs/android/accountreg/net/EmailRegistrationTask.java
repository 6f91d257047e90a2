/*
 * Runs two requests in sequence. The key request's answer supplies rsa_key and hash, which encrypt
 * the password for the mail-send request, whose path comes from the current platform. A failure of
 * either request reaches the same callback.
 */
package com.gs.android.accountreg.net;

import android.text.TextUtils;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.Rsa;

import java.util.HashMap;
import java.util.Map;

/**
 * Classic email registration: fetches the RSA public key and hash, then asks the server to mail a
 * confirmation code for the email with the encrypted password. The answer carries email_ticket.
 */
public class EmailRegistrationTask {

    public void execute(final String email, final String pwd, final String ticket, final String emailType,
                        final String accessKey, final BasicHttpCallback callback) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/rsa_public", null, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                // Any exception while building or sending, such as a null answer map or a key that
                // is not a String, is reported as code -1 with the exception's message instead of
                // escaping the callback.
                try {
                    String rsaKey = (String) data.get("rsa_key");
                    String hash = (String) data.get("hash");
                    Map<String, String> params = new HashMap<>();
                    params.put("email", email);
                    params.put("pwd", Rsa.encryptPwd(hash, pwd, rsaKey));
                    params.put("email_type", emailType);
                    // access_key is sent whenever it is non-null, even when empty. The ticket
                    // below is skipped when it is null or empty.
                    if (accessKey != null) {
                        params.put("access_key", accessKey);
                    }
                    if (!TextUtils.isEmpty(ticket)) {
                        params.put("ticket", ticket);
                    }
                    NetworkUtil.execute(Host.loginHost, GameModel.getCurrentPlatform().getMailSendUrl(), params, false, callback);
                } catch (Exception e) {
                    callback.onRequestFailed(-1, e.getMessage(), null);
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                // A failed key request passes its code, message and data through unchanged.
                callback.onRequestFailed(code, message, data);
            }
        });
    }
}
