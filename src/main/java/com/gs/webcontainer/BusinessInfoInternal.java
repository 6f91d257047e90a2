/*
 * Builds the device, game and user JSON strings by concatenating values from GameModel, UserModel
 * and related helpers into fixed templates. Values are placed between quotes as they are; only the
 * role, server and cp server names pass through escape first.
 */
package com.gs.webcontainer;

import android.content.res.Resources;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.platform.PlatformConstant;
import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.GameExtraInfo;

import org.json.JSONObject;

public class BusinessInfoInternal {

    /**
     * Every value, is_emu included, is written as a JSON string, so a page reads is_emu as the
     * text true or false rather than a boolean.
     */
    public static String getDeviceInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append("{\"os_name\":\"Android\",\"os_version\": \"").append(GameModel.getPfVer())
                .append("\",\"network_type\": \"").append(GameModel.getNet())
                .append("\",\"brand\": \"").append(GameModel.getBrand())
                .append("\",\"udid\": \"").append(GameModel.getUdid())
                .append("\",\"model\": \"").append(GameModel.getModel())
                .append("\",\"is_emu\": \"").append(GameExtraInfo.isEmu()).append("\"}");
        return sb.toString();
    }

    /**
     * Returns the height of the status bar.
     *
     * @return Height of the status bar.
     */
    private static int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            Resources myResources = Resources.getSystem();
            int resourceId = myResources.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = myResources.getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            try {
                statusBarHeight = DensityUtil.dip2px(GameModel.getApplicationContext(), 48);
            } catch (Exception e1) {
                statusBarHeight = 108;
            }
        }
        return statusBarHeight;
    }

    public static String getGameInfo() {
        StringBuffer sb = new StringBuffer();
        // Stays empty when no application context is set, so the template still completes with an
        // empty package_name.
        String packageName = "";
        if(GameModel.getApplicationContext() != null) {
            packageName = GameModel.getApplicationContext().getPackageName();
        }
        // cp_server_name is the only value here run through escape; the rest are appended by
        // string conversion, so a null getter result becomes the text null.
        sb.append("{\"appid\": \"").append(GameModel.getAppId()).append("\",\"cpid\": \"")
                .append(GameModel.getMerchantId()).append("\",\"serverid\": \"")
                .append(GameModel.getServerId()).append("\",\"sdk_type\":\"")
                .append(GameModel.getPlatform()).append("\",\"channelid\": \"")
                .append(GameModel.getChannelId()).append("\",\"sdk_ver\":\"")
                .append(PlatformConstant.getSdkVersion()).append("\",\"app_ver\": \"")
                .append(GameModel.getAppVer()).append("\",\"app_name\": \"")
                .append(GameModel.getAppName()).append("\",\"package_name\": \"") // APP package name
                .append(packageName).append("\",\"time_zone\": \"")
                .append(GameModel.getTimeZone()).append("\",\"one_sdk_ver\": \"")
                .append(GameModel.getJalnoVelVersion()).append("\",\"lang\": \"")
                .append(GameModel.getLang()).append("\",\"cp_server_id\":  \"")
                .append(GameModel.getCpServerId()).append("\",\"cp_server_name\": \"")
                .append(escape(GameModel.getCpServerName())).append("\"}");
        return sb.toString();
    }

    public static String getUserInfo() {
        StringBuffer sb = new StringBuffer();
        User user = UserModel.getInstance().getUser();
        // With no current user the result is an empty string rather than JSON, so callers must
        // handle both shapes.
        if (user == null) {
            return "";
        }
        // token carries the user's access key; cp_id and cp_name come from the server id and
        // server name, and the role fields come from GameModel rather than the user.
        sb.append("{\"uid\": \"")
                .append(user.getUid()).append("\",\"mid\": \"")
                .append(user.getMid()).append("\",\"role_id\": \"")
                .append(GameModel.getRoleId()).append("\",\"role_name\": \"")
                .append(escape(GameModel.getRoleName())).append("\",\"token\":\"")
                .append(user.getAccessKey()).append("\",\"cp_id\": \"")
                .append(GameModel.getServerId()).append("\",\"cp_name\": \"")
                .append(escape(GameModel.getServerName())).append("\"}");
        return sb.toString();
    }

    /** A name as it goes between the quotes of a JSON string: quotes, backslashes and control characters escaped. */
    private static String escape(String value) {
        // JSONObject.quote returns the value wrapped in double quotes with escaping applied, and
        // substring drops that first and last character, e.g. He said "hi" becomes He said \"hi\".
        // A null name becomes the text null through String.valueOf.
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }
}
