package com.gs.android.base.pay;

import java.io.Serializable;

/**
 * The product of a payment, passed to the web cashier in the pay bundle.
 */
public class CommonPayData implements Serializable {
}
