/*
 * Registers an account from an email ticket and a password using two chained requests. execute
 * stores its three arguments in fields, then getRsa requests an RSA public key and a hash.
 * getRsa's success handler passes both to doEmailRegister, which encrypts the password and posts
 * the registration. The stored callback receives the final outcome, and it is also told when the
 * key request fails or when reading the key response throws.
 */
package com.gs.android.emailRegistrationWithCodeLib;

import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.Rsa;

import java.util.Map;

public class EmailCodeRegisterTask {
    private String emailTicket;
    private String pwd;
    private SimpleHttpCallback simpleHttpCallback;

    private void getRsa() {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/rsa_public", null, new BasicHttpCallback() {

            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                try {
                    String rsaKey = (String) data.get("rsa_key");
                    String hash = (String) data.get("hash");

                    doEmailRegister(rsaKey, hash);
                }catch (Exception e) {
                    if(simpleHttpCallback != null) {
                        simpleHttpCallback.onRequestFailed(-1, e.getMessage(), null);
                    }
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                if(simpleHttpCallback != null){
                    simpleHttpCallback.onRequestFailed(code, message, null);
                }
            }
        });
    }

    private void doEmailRegister(String rsaKey, String hash) {
        String encryptPwd = Rsa.encryptPwd(hash, pwd, rsaKey);

        Map<String, String> map = ParamsBuilder.builder()
                .newParam("email_ticket", emailTicket)
                .newParam("pwd", encryptPwd)
                .build();


        // The caller's callback is handed straight to this request, so the registration result
        // reaches it without passing back through this class.
        NetworkUtil.execute(Host.loginHost, "/gapi/client/mail/otp/register", map, false, simpleHttpCallback);
    }

    public void execute(String emailTicket, String pwd, SimpleHttpCallback simpleHttpCallback) {
        this.emailTicket = emailTicket;
        this.pwd = pwd;
        this.simpleHttpCallback = simpleHttpCallback;

        // The fields must be set before getRsa runs, because its handlers and doEmailRegister read
        // them rather than taking parameters; reusing one instance overwrites them.
        getRsa();
    }
}
