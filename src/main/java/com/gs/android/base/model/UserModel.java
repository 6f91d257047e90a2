/*
 * Process-wide holder of the logged-in User: a lazy singleton persists it as JSON under key user
 * in the Model store named login and keeps a static in-memory copy, so reads after the first skip
 * parsing. saveUser updates memory at once but writes storage and DBUtils, keyed by uid, only when
 * uid and access key are non-null.
 */
package com.gs.android.base.model;

import android.content.Context;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.db.DBUtils;
import com.gs.android.base.utils.JsonUtils;

public class UserModel extends Model {

    public static final String ACTION = "login";

    public static final String KEY = "user";

    /**
     * 用户
     */
    private static volatile User currentUser;

    /**
     * 缓存用户
     */
    private static volatile UserModel userModel;


    /**
     * Double-checked locking on the volatile field; GameModel must already supply the application
     * context.
     */
    public static UserModel getInstance() {
        if (userModel == null) {
            synchronized (UserModel.class) {
                if (userModel == null) {
                    userModel = new UserModel(GameModel.getApplicationContext());
                }
            }
        }
        return userModel;
    }

    private UserModel(Context context) {
        super(context, ACTION, false);
    }

    public synchronized User getUser() {
        if (currentUser != null) {
            return currentUser;
        }
        // Parse failures are swallowed and leave currentUser null, so the next call tries parsing
        // again.
        try {
            currentUser = JsonUtils.fromJson(get(KEY), User.class);
        } catch (Throwable ignore) {

        }
        return currentUser;
    }

    public synchronized void saveUser(User user) {
        currentUser = user;
        if (user != null && user.getUid() != null && user.getAccessKey() != null) {
            put(KEY, JsonUtils.toJson(user));
            DBUtils.getInstance().insert(user.getUid(), user);
        }
    }

    /**
     * 清除用户
     */
    public void clearUser() {
        // 清除缓存
        currentUser = null;
        // 置空数据
        put(KEY, null);
    }

    /**
     * 清除用户Sp数据
     */
    public void clearUserSp(){
        // 置空数据
        put(KEY, null);
    }
}
