package com.gs.android.base.userinfor;

/**
 * Answer of GameSDK.fetchUserRedDotInformation: whether any entry has something new.
 */
public interface IUserInformationCollectionCallback {
    void onUserInfoArrive(boolean hasRedDot);
}
