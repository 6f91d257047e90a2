package com.gs.android.base.config;

import com.google.gson.annotations.SerializedName;

/**
 * The login screen A/B test (/sdk/login/ui/abTest): which login screen to show, and the test's
 * description, reported with login events as "AB_one".
 */
public class LoginABConfigData {
    @SerializedName("ab_test_info")
    public Object abTestInfo;
    @SerializedName("is_new_ui")
    public boolean isNewUi;
}
