/*
 * Forwards login, logout, account switch, user info, account center, customer-service info and
 * customer-service calls to GameSDK, with no result handling of its own.
 */
package com.game.platform0421official.stub;

import android.app.Activity;

import com.gs.android.GameSDK;

/**
 * Account calls. Results come back through the GSCallback given to GameSDK.init.
 */
public class UserManagerImpl {

    public void login(Activity activity) {
        GameSDK.getInstance().login(activity);
    }

    /**
     * Only login and customerService hand the activity to the SDK.
     */
    public void logout(Activity activity) {
        GameSDK.getInstance().logout();
    }

    public void switchAccount(Activity activity) {
        GameSDK.getInstance().switchAccount();
    }

    public void getUserInform() {
        GameSDK.getInstance().userInfo();
    }

    public void openAccountCenter(String roleId, String roleName, String serverId) {
        // The fourth argument is sent as an empty string here, as in both customer-service calls
        // below.
        GameSDK.getInstance().userCenter(roleId, roleName, serverId, "");
    }

    public void updateCSUserInfo(String roleId, String roleName, String serverId) {
        GameSDK.getInstance().updateCSUserInfo(roleId, roleName, serverId, "");
    }

    public void customerService(Activity activity, String roleId, String roleName, String serverId) {
        GameSDK.getInstance().customerService(activity, roleId, roleName, serverId, "");
    }
}
