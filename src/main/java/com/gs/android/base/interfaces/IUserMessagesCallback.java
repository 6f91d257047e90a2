/*
 * Reports whether the user has unread messages, or else an error code and message.
 */
package com.gs.android.base.interfaces;

/**
 * Answer of GameSDK.fetchUserMessages.
 */
public interface IUserMessagesCallback {

    void onSuccess(boolean hasUnreadMessages);

    void onFailure(int errCode, String errMsg);
}
