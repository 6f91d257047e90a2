package com.gs.android.base.featureflags;

/**
 * The feature flags the SDK's screens read, with the value used when the server sets none.
 */
public class FeatureFlagsManager {
    private static final FeatureFlagsManager INSTANCE = new FeatureFlagsManager();

    public static FeatureFlagsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registration asks for an e-mail code (the code registration screens) rather than a password
     * twice.
     */
    public boolean isRegisterWithEmailCode() {
        return FeatureFlagWrapper.getBoolean("register_with_email_code", false);
    }

    /**
     * The quick login step is skipped.
     */
    public boolean isQuickLoginSkip() {
        return FeatureFlagWrapper.getBoolean("quick_login_skip", false);
    }

    /**
     * The main colour of the SDK's screens as "#RRGGBB", or "" to keep the resource colours.
     */
    public String getMainColor() {
        return FeatureFlagWrapper.getString("main_color", "");
    }
}
