/*
 * Declares the account-manager operations: closing an account, customer service and its
 * unread-message counts, and the premium-customer query. Results come back through
 * JalnoVelListener or, for counts, IMessageCountArrivedListener.
 */
package com.jalnovel.android.accountmgr.ext.base;

import android.app.Activity;

import com.jalnovel.android.accountmgr.ext.listener.IMessageCountArrivedListener;
import com.jalnovel.android.baselib.callback.JalnoVelListener;

import java.util.Map;

public interface IJalnoVelAccountMrgExt {
    void closeAccount(String accountId, JalnoVelListener listener);

    // ─── customer service ───
    void showCustomerService(Activity activity, String zoneId, String serverId, String userId);
    /**
     * Unlike the overload above, which takes only zone, server and user IDs, this one takes
     * display options and reports through a JalnoVelListener.
     */
    void showCustomerService(Activity activity, boolean isFullScreen, Map<String, String> extraParam, boolean showToolbar, JalnoVelListener listener);
    void updateCSUserInfo(Activity activity, String zoneId, String serverId, String userId);
    void updateUnReadMessagePolling(Activity activity, String zoneId, String serverId, String userId, IMessageCountArrivedListener listener);
    void fetchCSUnreadMessageCount(IMessageCountArrivedListener listener);
    void getPremiumCustomer(JalnoVelListener jalnoVelListener);
}
