package com.gs.android.base.userinfor;

import java.util.HashMap;

/**
 * Whether any user entry (messages, binding) has something new to show.
 */
public class UserRedDotInformationManager {
    private static final UserRedDotInformationManager INSTANCE = new UserRedDotInformationManager();
    private final HashMap<String, String> bindInfoMap = new HashMap<>();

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

    /**
     * The bind states kept for the red dots belong to one user; a new login forgets them.
     */
    public void clearBindInfoMap() {
        bindInfoMap.clear();
    }
}
