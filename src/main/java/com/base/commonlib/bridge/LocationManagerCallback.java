package com.base.commonlib.bridge;

/**
 * Answer of a location request: a result code and, when found, the location.
 */
public interface LocationManagerCallback {
    void onLocationCallback(String code, LocationInfo locationInfo);
}
