package com.gs.android.webPayLib;

/**
 * The pay area and currency of /papi/client/pay/info.
 */
public class WebPayData {
    private String pay_area;
    private String currency;

    public String getPayArea() {
        return pay_area;
    }

    public String getCurrency() {
        return currency;
    }
}
