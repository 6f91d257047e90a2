package com.gs.android.base.task;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.utils.LogUtils;

/**
 * Clears the user held by UserModel; does nothing when no user is logged in.
 */
public class LogoutTask {

    /**
     * Log out
     */
    public void logout() {
        LogUtils.d("LogoutTask", "logout");
        // Nothing to clear without a logged-in user
        if (UserModel.getInstance().getUser() == null) {
            return;
        }

        UserModel.getInstance().clearUser();
    }

    /**
     * logout with loginType
     */
    public void logoutWithLoginType() {

        // Skip logout during silent login
        if (GameModel.isSilentLogin) {
            return;
        }
        // Unlike logout(), this returns before logging while silent login is active, so the user
        // is kept then.
        LogUtils.d("LogoutTask", "logout");
        // Nothing to clear without a logged-in user
        if (UserModel.getInstance().getUser() == null) {
            return;
        }

        UserModel.getInstance().clearUser();
    }
}
