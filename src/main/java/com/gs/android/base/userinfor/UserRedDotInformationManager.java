package com.gs.android.base.userinfor;

/**
 * Whether any user entry (messages, binding) has something new to show.
 */
public class UserRedDotInformationManager {
    private static final UserRedDotInformationManager INSTANCE = new UserRedDotInformationManager();

    public static UserRedDotInformationManager getInstance() {
        return INSTANCE;
    }

    /**
     * No entry of this build shows a red dot: the message and binding entries bring theirs.
     */
    public void fetchUserRedDotInformation(IUserInformationCollectionCallback callback) {
        if (callback != null) {
            callback.onUserInfoArrive(false);
        }
    }
}
