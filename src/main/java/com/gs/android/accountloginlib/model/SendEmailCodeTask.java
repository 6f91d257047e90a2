/*
 * Sends an email verification code through two chained requests. execute stores its inputs in
 * fields and first asks the login host for a public key and a hash. When that succeeds, it
 * encrypts the address with them and posts the address together with the type and the captcha
 * values. The fields are the only state carried across the asynchronous key request. Every failure
 * path reports to the stored callback, if one is set, with a null result map.
 */
package com.gs.android.accountloginlib.model;

import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.Rsa;

import java.util.Map;

public class SendEmailCodeTask {
    private int emailType;
    private String email;
    private String captchaToken;
    private String captchaContent;

    private SimpleHttpCallback simpleHttpCallback;

    private void getRsa() {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/rsa_public", null, new BasicHttpCallback() {

            @Override
            public void onRequestSuccess(Map<String, Object> resultMap) {
                // A value that is not a string, or any exception thrown while encrypting or
                // sending, is caught here and reported as code -1 with the exception message.
                try {
                    String rsaKey = (String) resultMap.get("rsa_key");
                    String hash = (String) resultMap.get("hash");

                    doEmailCodeSend(rsaKey, hash);
                } catch (Exception e) {
                    if (simpleHttpCallback != null) {
                        simpleHttpCallback.onRequestFailed(-1, e.getMessage(), null);
                    }
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> resultMap) {
                if (simpleHttpCallback != null) {
                    simpleHttpCallback.onRequestFailed(code, message, null);
                }
            }
        });
    }

    private void doEmailCodeSend(String rsaKey, String hash) {
        // Only the address is encrypted. The captcha token and captcha code are sent as given.
        String encryptEmail = Rsa.encryptPwd(hash, email, rsaKey);

        Map<String, String> body = ParamsBuilder.builder()
                .newParam("email_type", String.valueOf(emailType))
                .newParam("email", encryptEmail)
                .newParam("captcha_token", captchaToken)
                .newParam("captcha_code", captchaContent)
                .build();

        NetworkUtil.execute(Host.loginHost, "/gapi/client/mail/otp/send", body, false, simpleHttpCallback);

    }

    /**
     * This is the entry point; the private steps read the fields it sets, so they must be filled
     * before getRsa runs.
     */
    public void execute(int emailType, String email, String captchaToken, String captchaContent, SimpleHttpCallback simpleHttpCallback) {
        this.emailType=emailType;
        this.email = email;
        this.captchaToken = captchaToken;
        this.captchaContent = captchaContent;
        this.simpleHttpCallback = simpleHttpCallback;
        getRsa();
    }
}
