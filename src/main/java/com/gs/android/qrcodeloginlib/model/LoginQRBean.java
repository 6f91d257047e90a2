package com.gs.android.qrcodeloginlib.model;

/**
 * The answer of /qrcode/generate: the ticket of a new login code and the page the code may lead to.
 */
public class LoginQRBean {
    private String ticket;
    private String redirect_url;

    public String getTicket() {
        return ticket;
    }

    public String getRedirect_url() {
        return redirect_url;
    }
}
