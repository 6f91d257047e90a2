package com.gs.android.base.model;

import com.google.gson.annotations.SerializedName;

/**
 * A country of the phone-number pickers: its id and its calling code, e.g. 81 for Japan.
 */
public class CountryCode {
    @SerializedName("country_id")
    private int countryId;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("name")
    private String name;

    public int getCountryId() {
        return countryId;
    }

    /**
     * The calling code with its plus sign, e.g. "+81".
     */
    public String getCountryCodeWithString() {
        return "+" + countryCode;
    }
}
