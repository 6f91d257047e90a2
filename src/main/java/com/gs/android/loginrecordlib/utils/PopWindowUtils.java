package com.gs.android.loginrecordlib.utils;

public class PopWindowUtils {

    /**
     * A tap on a login record row's delete control, with the row's position.
     */
    public interface OnClickListener {
        void click(int pos);
    }
}
