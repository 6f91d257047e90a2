/*
 * Implements the user-information service by calling two login-host endpoints with the user's
 * access key. One endpoint decides whether to show the post-login binding guide; the other returns
 * per-channel binding states. The guide request either opens the guide activity or, on every other
 * outcome, falls back to loading announcements, and each outcome is tracked through
 * TrackUserBindInforUtil. The bind-info request filters the server states through sdkConfig
 * switches and the current platform, then hands a string map to the caller's
 * IUserBindInforCallback. Red-dot queries and result tracking are passed straight to utility
 * classes.
 */
package com.gs.android.userinforbind;

import android.content.Context;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.constant.LoginType;
import com.gs.android.base.interfaces.IUserBindInforCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.router.RouterProxy;
import com.gs.android.base.service.AnnouncementService;
import com.gs.android.base.service.IUserInformationService;
import com.gs.android.base.utils.JsonUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.userinforbind.afrterloginBind.BindGuideData;
import com.gs.android.userinforbind.module.BindInforData;
import com.gs.android.userinforbind.util.UserBindInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定信息的接口实现
 */
public class UserInformationBindImpl implements IUserInformationService {


    @Override
    public void init(Context context) {

    }



    /**
     * 绑定提示弹窗
     *
     * @param accessKey 用户 access_key
     */
    @Override
    public void userInformationBind(String accessKey) {
        // The access key is sent as given, with login_method fixed to SNS. The response is parsed
        // into BindGuideData by the SimpleHttpCallback.
        Map<String, String> params = new HashMap<>();
        params.put("access_key", accessKey);
        params.put("login_method", "SNS");
        NetworkUtil.execute(Host.loginHost, "/gapi/client/account/binding.guide", params, new SimpleHttpCallback<BindGuideData>(BindGuideData.class) {
            @Override
            public void onRequestSuccess(BindGuideData bindGuideData) {
                // A non-empty type list opens the guide activity with that list, and an empty list
                // loads announcements instead. In both cases the result is tracked as success with
                // code 0. The tracked data is the JSON of the list, or an empty string if
                // serialization returns null.
                if (bindGuideData != null && bindGuideData.type != null) {
                    if (!bindGuideData.type .isEmpty()) {
                        RouterProxy.getInstance().build("/userInforBind/UserInformationAfterLoginGuideBindActivity")
                                .withStringArrayList("bind_guide_type", bindGuideData.type)
                                .navigation();
                    }else {
                        AnnouncementService.INSTANCE.getAnnouncementData();
                    }
                    String guideData = JsonUtils.toJson(bindGuideData.type);
                    if (guideData == null) {
                        guideData = "";
                    }
                    TrackUserBindInforUtil.trackAfterLoginBindResultBindInfor(guideData, true, 0, "");
                } else {
                    // A missing body or type list counts as a failure. Announcements are
                    // requested, and the failure is tracked with the fixed code 30000 and message
                    // data_error.
                    AnnouncementService.INSTANCE.getAnnouncementData();
                    TrackUserBindInforUtil.trackAfterLoginBindResultBindInfor("", false, 30000, "data_error");
                }
            }

            @Override
            public void onRequestFailed(int errorCode, String errorMsg,Map<String, Object> map) {
                // Network or server failures also trigger the announcement fetch, so announcements
                // are skipped only when the guide is shown.
                AnnouncementService.INSTANCE.getAnnouncementData();
                TrackUserBindInforUtil.trackAfterLoginBindResultBindInfor("", false, errorCode, errorMsg);
            }
        });

    }

    /**
     * 绑定结果埋点
     */
    @Override
    public void trackResultBindInfor(String bindInfoType, boolean isSuccess, int errorCode, String errorMsg) {
        TrackUserBindInforUtil.trackResultBindInfor(bindInfoType, isSuccess, errorCode, errorMsg);
    }

    /**
     * 获取用户绑定信息 通过回调的方式返回结果
     *
     * @param userBindInforCallback 绑定信息结果回调
     */
    @Override
    public void fetchUserBindInfor(IUserBindInforCallback userBindInforCallback) {
        User user = UserModel.getInstance().getUser();

        // Guests and signed-out users are rejected before any request. The callback gets code -1
        // with a localized tip that differs between the two cases, and the tip is empty when no
        // application context exists. When the callback is null, nothing is reported.
        if (user == null || user.getLoginType() == LoginType.LOGIN_TYPE_TOURIST) {
            if (userBindInforCallback != null) {
                String tip = "";
                if (SDKLoader.applicationContext != null) {
                    if (user == null) {
                        tip = SDKLoader.applicationContext.getString(ResourceUtil.getStringId(SDKLoader.applicationContext, "gs_string_cloud_storage_check_network_or_try_log_in_again"));
                    } else {
                        tip = SDKLoader.applicationContext.getString(ResourceUtil.getStringId(SDKLoader.applicationContext, "gs_string_cloud_storage_tourists_prohibited_using_service"));
                    }
                }
                userBindInforCallback.onFailure(-1, tip);
            }
            return;
        }

        String accessKey = user.getAccessKey();
        Map<String, String> params = new HashMap<>();
        params.put("access_key", accessKey);
        // The callback is re-checked for null in both handlers, so a null callback still issues
        // the request but discards the result.
        NetworkUtil.execute(Host.loginHost, "/gapi/client/account/bind.info", params, new SimpleHttpCallback<BindInforData>(BindInforData.class) {
            @Override
            public void onRequestSuccess(BindInforData data) {
                if (userBindInforCallback != null) {
                    if (data != null) {

                        HashMap<String, String> map = new HashMap<>();
                        //短信(1.生效，0.未生效) 传-1未启用，去掉绑定渠道
                        if (GameModel.getCurrentPlatform().is9626PlatForm() || GameModel.getCurrentPlatform().is0421PlatForm()) {
                            if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableSmsBindOpen()) {
                                map.put("telEffectiveState", String.valueOf(data.telEffectiveState));
                            } else {
                                map.put("telEffectiveState", "-1");
                            }
                            //facebook(1.生效，0.未生效) 传-1未启用，去掉绑定渠道
                            if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableFacebookBindOpen()) {
                                map.put("facebookEffectiveState", String.valueOf(data.facebookEffectiveState));
                            } else {
                                map.put("facebookEffectiveState", "-1");
                            }
                            //twitter(1.生效，0.未生效) 传-1未启用，去掉绑定渠道
                            if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableTwitterBindOpen()) {
                                map.put("twitterEffectiveState", String.valueOf(data.twitterEffectiveState));
                            } else {
                                map.put("twitterEffectiveState", "-1");
                            }
                        } else {
                            map.put("telEffectiveState", String.valueOf(data.telEffectiveState));
                        }
                        //邮箱(1.生效，0.未生效)
                        map.put("emailEffectiveState", String.valueOf(data.emailEffectiveState));

                        //google(-1.未启用，1.生效，0.未生效)
                        if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableGoogleBindOpen()) {
                            map.put("googleEffectiveState", String.valueOf(data.googleEffectiveState));
                        } else {
                            map.put("googleEffectiveState", "-1");
                        }

                        //apple(-1.未启用，1.生效，0.未生效)
                        if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableAppleBindOpen()) {
                            map.put("appleEffectiveState", String.valueOf(data.appleEffectiveState));
                        } else {
                            map.put("appleEffectiveState", "-1");
                        }

                        // Email is always passed through, while google and apple are gated on
                        // every platform. For example, with sdkConfig null on a 0421 platform,
                        // every key except emailEffectiveState holds -1. Integer states arrive as
                        // strings, so 1 becomes "1".
                        userBindInforCallback.onSuccess(map);
                    } else {
                        // A successful response with no parsed body is reported as code -1 rather
                        // than ignored.
                        userBindInforCallback.onFailure(-1, "data is null");
                    }
                }

            }

            @Override
            public void onRequestFailed(int errorCode, String errorMsg,Map<String, Object> map) {
                if (userBindInforCallback != null) {
                    userBindInforCallback.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 是否可以显示绑定红点
     */
    @Override
    public boolean canShowReadDotWithInfoType(String bindInfoType) {
        // Both red-dot methods delegate to UserBindInfoUtil with the info type unchanged.
        return UserBindInfoUtil.canShowReadDotWithInfoType(bindInfoType);
    }

    /**
     * 记录绑定红点的最后显示数据
     */
    @Override
    public void setLastShowBindReadDotDataWithInfoType(String bindInfoType) {
        UserBindInfoUtil.setLastShowBindReadDotDataWithInfoType(bindInfoType);
    }
}
