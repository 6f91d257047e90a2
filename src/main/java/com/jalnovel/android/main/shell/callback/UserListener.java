/*
 * Registered through setUserListener to receive account events: login success or failure,
 * user-center closing, logout, account switch, upgrade, invalid account and exit.
 */
package com.jalnovel.android.main.shell.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.model.User;

public interface UserListener {
    void onLoginSuccess(User user);

    void onLoginFailed(JalnoVelError error);

    void onUserCenterClosed(boolean userDoChange);

    void onLogout();

    void onSwitchAccount();

    void onUserUpgrade(User user);

    void onAccountInvalid();

    void onExit();
}
