/*
 * A single-method callback that receives an unread message count.
 */
package com.gs.android.base.service;

/**
 * Answer of GameSDK.fetchUnreadMessageCount.
 */
public interface MessageCountArrivedCallback {
    void onMessageCountArrived(int messageCount);
}
