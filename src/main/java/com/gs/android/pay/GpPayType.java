package com.gs.android.pay;

/**
 * Kind of product paid for: a one-off in-app product or a subscription.
 */
public enum GpPayType {
    INAPP,
    SUBS
}
