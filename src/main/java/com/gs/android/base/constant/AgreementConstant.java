package com.gs.android.base.constant;

public class AgreementConstant {
    /**
     * Set when a guest account has just been created on this device.
     */
    public static boolean isTouristFirstLogin;
}
