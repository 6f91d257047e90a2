package com.gs.android.accountloginlib.model;

import com.google.gson.annotations.SerializedName;

/**
 * An image captcha: where to load the picture, and the token that goes back with the typed text.
 */
public class CaptchaData {
    @SerializedName("captcha_url")
    public String captchaUrl = "";
    @SerializedName("captcha_token")
    public String captchaToken = "";
}
