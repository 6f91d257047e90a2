/*
 * Holds the ticket Gson reads from the JSON field email_ticket, defaulting to "".
 */
package com.gs.android.base.login;

import com.google.gson.annotations.SerializedName;

public class EmailData {
    @SerializedName("email_ticket")
    public String eMailTicket = "";
}
