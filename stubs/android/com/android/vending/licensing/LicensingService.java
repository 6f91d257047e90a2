package com.android.vending.licensing;

/**
 * Stand-in for Google Play's licence server (the Play Store's ILicensingService, which the app
 * reaches through the Play Store app). There is no Play Store and no licence here: every check is
 * answered "not licensed" (0x1), unsigned.
 */
public final class LicensingService {
    public static final int NOT_LICENSED = 0x1;

    private LicensingService() {
    }

    public static void checkLicense(long nonce, String packageName, ILicenseResultListener listener) {
        listener.verifyLicense(NOT_LICENSED, null, null);
    }
}
