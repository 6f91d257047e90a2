package com.gs.android.base.pay;

/**
 * The game's trade number of the payment in progress, "" when none.
 */
public class GlobalPayConstant {
    public static String globalOutTradeNo = "";
}
