/*
 * Lazily creates one shared instance that reads three resource strings in its constructor, through
 * SDKLoader.applicationContext, and keeps them for the life of the instance. The agreement and
 * notify-permission flags are true only for the exact string "1". ignoredShowWelcome and
 * canShowTwitterView instead read again on each call through GameModel's application Context, and
 * return false on any exception.
 */
package com.gs.android.base.config;

import android.text.TextUtils;

import com.gs.android.base.utils.CommonUtils;
import com.gs.android.base.utils.ResourceUtil;

/**
 * 读取本地APP资源文件作缓存
 */
public class LocalConfigManager {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile LocalConfigManager instance;

    private final String mShowAgreementView;
    private final String mNotifyPermissionAutoRequest;
    private String mBase64PublicKey = null;

    private LocalConfigManager() {
        mShowAgreementView = ResourceUtil.getString(SDKLoader.applicationContext, "game_sdk_user_agreement_enable");
        mNotifyPermissionAutoRequest = ResourceUtil.getString(SDKLoader.applicationContext, "gs_notify_permission_auto_request");


        // Only a non-zero id leads to the string lookup; with 0, mBase64PublicKey stays null.
        int licencePublicKey = ResourceUtil.getStringId(SDKLoader.applicationContext, "gs_licences_public_key");
        if (licencePublicKey != 0) {
            mBase64PublicKey = ResourceUtil.getString(SDKLoader.applicationContext, "gs_licences_public_key");
        }
    }

    public static LocalConfigManager getInstance() {
        if (instance == null) {
            synchronized (LocalConfigManager.class) {
                if (instance == null) {
                    instance = new LocalConfigManager();
                }
            }
        }
        return instance;
    }

    public String getShowAgreementView() {
        return mShowAgreementView;
    }

    public String getBase64PublicKey() {
        return mBase64PublicKey;
    }

    /**
     * True only when the meta-data value is a Boolean true; any other type, a missing value or an
     * exception gives false.
     */
    public boolean ignoredShowWelcome() {
        boolean ignored = false;
        try {
            Object o = CommonUtils.readApplicationMeta(GameModel.getApplicationContext(), "gsc_should_perform_autoLogin");
            if (o instanceof Boolean) {
                ignored = (Boolean) o;
            }
        } catch (Exception ignore) {
        }
        return ignored;
    }

    public boolean isShowAgreementView() {
        return "1".equals(mShowAgreementView);
    }


    public boolean isAutoRequestNotifyPermission() {
        return "1".equals(mNotifyPermissionAutoRequest);
    }

    /**
     * True only when the context is non-null and both strings are non-empty; an exception from
     * either lookup is caught and gives false.
     */
    public boolean canShowTwitterView() {
        boolean show = false;
        try {
            if (GameModel.getApplicationContext() != null) {
                String consumerKey = GameModel.getApplicationContext().getString(ResourceUtil.getStringId(GameModel.getApplicationContext(), "consumer_key"));
                String consumerSecret = GameModel.getApplicationContext().getString(ResourceUtil.getStringId(GameModel.getApplicationContext(), "consumer_secret"));
                if (!TextUtils.isEmpty(consumerKey) && !TextUtils.isEmpty(consumerSecret)) {
                    show = true;
                }
            }
        } catch (Exception ignored) {
        }
        return show;
    }
}
