/*
 * Gives one shared entry point for account operations: the account center, customer service,
 * unread-message polling, closing an account and the premium-customer query. Each call goes
 * unchanged to the SimpleGameSdkImpl adapter obtained from JalnoVel, and results come back through
 * the caller's listener.
 */
package com.jalnovel.android.accountmgr.ext;

import android.app.Activity;

import com.game.sdk.bridge.SimpleGameSdkImpl;
import com.jalnovel.android.accountmgr.ext.listener.IMessageCountArrivedListener;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.main.shell.JalnoVel;

import java.util.Map;

/**
 * Forwards the account-manager calls to the adapter held by JalnoVel.
 */
public class JalnoVelAccountMrgExt {
    private static final JalnoVelAccountMrgExt INSTANCE = new JalnoVelAccountMrgExt();

    /**
     * Read once, when the class initializes INSTANCE, so JalnoVel's adapter must be available by
     * the first getInstance. A later change to JalnoVel's adapter is not seen here.
     */
    private final SimpleGameSdkImpl adapter = JalnoVel.getInstance().getAdapter();

    /**
     * Private, so INSTANCE stays the class's only instance.
     */
    private JalnoVelAccountMrgExt() {
    }

    public static JalnoVelAccountMrgExt getInstance() {
        return INSTANCE;
    }

    public void openAccountCenter(String accountId, String gameId, String token) {
        adapter.openAccountCenter(accountId, gameId, token);
    }

    public void showCustomerService(Activity activity, boolean isFullScreen, Map<String, String> extraParam,
                                    boolean showToolbar, JalnoVelListener listener) {
        adapter.showCustomerService(activity, isFullScreen, extraParam, showToolbar, listener);
    }

    public void updateUnReadMessagePolling(Activity activity, String zoneId, String serverId, String userId,
                                           IMessageCountArrivedListener listener) {
        adapter.updateUnReadMessagePolling(activity, zoneId, serverId, userId, listener);
    }

    public void closeAccount(String accountId, JalnoVelListener listener) {
        adapter.closeAccount(accountId, listener);
    }

    public void getPremiumCustomer(JalnoVelListener listener) {
        adapter.getPremiumCustomer(listener);
    }
}
