/*
 * Receives an unread customer-service message count as an int.
 */
package com.jalnovel.android.accountmgr.ext.listener;

public interface IMessageCountArrivedListener {
    void onMessageArrived(int count);
}
