package com.gs.android.base.config;

import com.google.gson.annotations.SerializedName;
import com.gs.android.base.model.CountryCode;

import java.util.List;

/**
 * The phone-number countries (/gapi/client/country/list and the bundled default) and the one
 * chosen at first.
 */
public class CountryListData {
    @SerializedName("default_country")
    private CountryCode defaultCountry;
    @SerializedName("country_list")
    private List<CountryCode> countryList;

    public CountryCode getDefaultCountry() {
        return defaultCountry;
    }

    public List<CountryCode> getCountryList() {
        return countryList;
    }
}
