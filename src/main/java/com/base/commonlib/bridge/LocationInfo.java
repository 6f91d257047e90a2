/*
 * Holds a location decoded by Gson: each field is filled from the JSON key named in its
 * SerializedName, and the getters only read it back, so a key missing from the answer leaves its
 * field null.
 */
package com.base.commonlib.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * Where the device is, as the location service answers it.
 */
public class LocationInfo {
    @SerializedName("country")
    private String country;
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;
    @SerializedName("city_geocode")
    private String city_geocode;

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCity_geocode() {
        return city_geocode;
    }
}
