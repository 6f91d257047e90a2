/*
 * Holds six channel and build settings read from the host app's string resources, looked up by
 * resource name at runtime. All values are null until init runs, so callers must treat every
 * getter's result as possibly null.
 */
package com.jalnovel.android.main.shell.model;

import android.app.Activity;

public class ChannelInfo {
    private String globalGameId;
    private String globalChannelId;
    private String globalChannelName;
    private String brandId;
    private String areaId;
    private String sdkVersionName;

    /**
     * Reads the one_* string resources of the app by name; a missing resource leaves its value null.
     */
    public void init(Activity activity) {
        // Each call overwrites all six fields, so a second call replaces earlier values rather
        // than merging with them.
        globalGameId = getString(activity, "one_global_game_id");
        globalChannelId = getString(activity, "one_global_channel_id");
        globalChannelName = getString(activity, "one_global_channel_name");
        brandId = getString(activity, "one_global_brand_id");
        areaId = getString(activity, "one_global_area_id");
        sdkVersionName = getString(activity, "one_sdk_version");
    }

    private static String getString(Activity activity, String name) {
        // getIdentifier returns 0 when no string of that name exists in the app's own package.
        // That 0 is mapped to null rather than passed to getString, which would throw
        // Resources.NotFoundException.
        int id = activity.getResources().getIdentifier(name, "string", activity.getPackageName());
        return id == 0 ? null : activity.getResources().getString(id);
    }

    public String getGlobalGameId() {
        return globalGameId;
    }

    public String getGlobalChannelId() {
        return globalChannelId;
    }

    public String getGlobalChannelName() {
        return globalChannelName;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }
}
