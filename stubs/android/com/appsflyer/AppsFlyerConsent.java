// Stand-in for the AppsFlyer SDK's consent data (see AppsFlyerLib): the user's two GDPR consents.
package com.appsflyer;

public final class AppsFlyerConsent {
    private final boolean dataUsage;
    private final boolean adsPersonalization;

    private AppsFlyerConsent(boolean dataUsage, boolean adsPersonalization) {
        this.dataUsage = dataUsage;
        this.adsPersonalization = adsPersonalization;
    }

    public static AppsFlyerConsent forGDPRUser(boolean hasConsentForDataUsage, boolean hasConsentForAdsPersonalization) {
        return new AppsFlyerConsent(hasConsentForDataUsage, hasConsentForAdsPersonalization);
    }

    @Override
    public String toString() {
        return "gdpr dataUsage=" + dataUsage + " adsPersonalization=" + adsPersonalization;
    }
}
