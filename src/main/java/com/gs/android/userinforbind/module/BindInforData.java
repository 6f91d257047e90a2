package com.gs.android.userinforbind.module;

import com.google.gson.annotations.SerializedName;

/**
 * The bind.info answer. Each state: 1 bound, 2 bound but not verified, 0 not bound.
 */
public class BindInforData {
    @SerializedName("email_effective_state")
    public int emailEffectiveState;
    @SerializedName("tel_effective_state")
    public int telEffectiveState;
    @SerializedName("google_effective_state")
    public int googleEffectiveState;
    @SerializedName("apple_effective_state")
    public int appleEffectiveState;
    @SerializedName("facebook_effective_state")
    public int facebookEffectiveState;
    @SerializedName("twitter_effective_state")
    public int twitterEffectiveState;

    @SerializedName("email")
    public String email;
    @SerializedName("email_display_name")
    public String emailDisplayName;
    @SerializedName("tel")
    public String tel;
    @SerializedName("tel_display_name")
    public String telDisplayName;
    @SerializedName("country_id")
    public int countryId;
    @SerializedName("country_code")
    public String countryCode;

    /** The country code as shown before a number, e.g. "+886"; "" when there is none. */
    public String getCountryCodeWithString() {
        return countryCode == null || countryCode.isEmpty() ? "" : "+" + countryCode;
    }
}
