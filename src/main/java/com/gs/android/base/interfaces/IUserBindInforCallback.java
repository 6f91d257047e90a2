package com.gs.android.base.interfaces;

import java.util.HashMap;

/**
 * Answer of GameSDK.fetchUserBindInfor: each bind channel's state ("1" bound, "0" not, "-1"
 * switched off).
 */
public interface IUserBindInforCallback {

    void onSuccess(HashMap<String, String> bindInfo);

    void onFailure(int errCode, String errMsg);
}
