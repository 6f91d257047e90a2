package com.base.commonlib.device;

/**
 * Stand-in for the device-attribute black list of the company's common library (given by the
 * company's risk-control config, not available here): no attribute is black-listed.
 */
public class AttriBlackHelper {

    public static boolean isAttriInBlack(int attributeId) {
        return false;
    }
}
