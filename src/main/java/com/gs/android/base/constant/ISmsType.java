package com.gs.android.base.constant;

/**
 * REGISTER and LOGIN both equal 0, so a received value cannot tell them apart.
 */
public interface ISmsType {
    int REGISTER = 0;
    int LOGIN = 0;
    int BIND = 1;
    int CHANGE_VERIFY = 2;
    int CHANGE_BIND = 3;
    int VERIFY = 9;

    int RESET_PWD = 8;
}
