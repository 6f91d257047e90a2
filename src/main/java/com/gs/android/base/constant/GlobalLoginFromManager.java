package com.gs.android.base.constant;

/**
 * Where the login screen now showing was opened from (the login_from extra): 2 is the game's
 * login call, 1 a switch of account. Cleared when the login ends.
 */
public class GlobalLoginFromManager {
    public static final int LOGIN_FROM_SWITCH_ACCOUNT = 1;
    private static final int NONE = -1;

    private static volatile int loginFrom = NONE;

    public static void setLoginFrom(int from) {
        loginFrom = from;
    }

    public static boolean isSwitchedAccount() {
        return loginFrom == LOGIN_FROM_SWITCH_ACCOUNT;
    }

    public static void clearLoginFrom() {
        loginFrom = NONE;
    }
}
