package com.android.vending.licensing;

/**
 * Stand-in for Google Play's licence-result listener (the ILicenseResultListener of Play
 * Licensing): how the licence server answers a check.
 */
public interface ILicenseResultListener {

    /**
     * responseCode as Play Licensing gives it (0x0 licensed, 0x1 not licensed, 0x2 licensed with
     * an old key, 0x3 not market managed, 0x4 server failure, ...); signedData and signature are
     * null on answers that are not signed.
     */
    void verifyLicense(int responseCode, String signedData, String signature);
}
