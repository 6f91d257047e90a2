package com.gs.android.base.model;

import android.content.Context;

/**
 * What this device remembers about guest logins: whether the "bind your guest account" prompt was
 * shown, and whether the guest account was just created.
 */
public class TouristLoginModel extends Model {
    public static final String ACTION = "tourist_login";
    private static final String KEY_SECOND_LOGIN = "has_show_second_login";
    private static final String KEY_FIRST_LOGIN = "tourist_first_login";

    public TouristLoginModel(Context context) {
        super(context, ACTION, false);
    }

    public void setHasShowSecondLogin() {
        put(KEY_SECOND_LOGIN, "1");
    }

    public void setTouristFirstLogin() {
        put(KEY_FIRST_LOGIN, "1");
    }
}
