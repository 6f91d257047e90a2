package com.gs.android.base.login;

import com.google.gson.annotations.SerializedName;

/**
 * The ticket the server gives for a sent SMS code, like EmailData for e-mail codes.
 */
public class SmsData {
    @SerializedName("sms_ticket")
    public String smsTicket = "";
}
