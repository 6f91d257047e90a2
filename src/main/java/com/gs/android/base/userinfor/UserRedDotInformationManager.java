package com.gs.android.base.userinfor;

import com.google.gson.JsonObject;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetPath;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;

import java.util.HashMap;
import java.util.Map;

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
     * Asks the message server whether the user's messages show a red dot; no user, no red dot.
     */
    public void fetchUserRedDotInformation(final IUserInformationCollectionCallback callback) {
        User user = UserModel.getInstance().getUser();
        if (user == null) {
            if (callback != null) {
                callback.onUserInfoArrive(false);
            }
            return;
        }
        NetworkUtil.execute(Host.domainHost, NetPath.SHOW_RED_DOT, ParamsBuilder.builder().newParam("access_key", user.getAccessKey()).build(), new SimpleHttpCallback<JsonObject>(JsonObject.class) {
            @Override
            public void onRequestSuccess(JsonObject data) {
                if (callback != null) {
                    callback.onUserInfoArrive(data != null && data.has("show_red_dot") && data.get("show_red_dot").getAsBoolean());
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                if (callback != null) {
                    callback.onUserInfoArrive(false);
                }
            }
        });
    }

    /**
     * The bind states kept for the red dots belong to one user; a new login forgets them.
     */
    public void clearBindInfoMap() {
        bindInfoMap.clear();
    }

    public void setBindInfoMap(HashMap<String, String> map) {
        bindInfoMap.clear();
        bindInfoMap.putAll(map);
    }
}
