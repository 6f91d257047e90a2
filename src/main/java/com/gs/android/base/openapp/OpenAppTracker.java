package com.gs.android.base.openapp;

import com.gs.android.base.trackdata.TrackDataApi;

import java.util.HashMap;

public class OpenAppTracker {
    /**
     * Entry
     *
     * @param schemeUr scheme link
     * @param webUrl web link
     */
    public static void trackEntry(String schemeUr, String webUrl) {
        // Both links go into the params as given; HashMap accepts null values, so a missing link
        // is sent as null.
        HashMap<String, String> param = new HashMap<>();
        param.put("schemeUr", schemeUr);
        param.put("webUrl", webUrl);
        TrackDataApi.trackTwoDotData("open_third_app.entry.api", param);
    }

    /**
     * Error
     *
     * @param errUrl link that failed to open
     */
    public static void trackError(String errUrl) {
        HashMap<String, String> param = new HashMap<>();
        param.put("errUrl", errUrl);
        TrackDataApi.trackTwoDotData("open_third_app.error.api", param);
    }
}
