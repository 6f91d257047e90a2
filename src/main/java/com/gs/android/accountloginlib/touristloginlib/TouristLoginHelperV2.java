/*
 * Runs the quick login flow for one activity, then the setup that follows a login. touristLoginV2
 * goes straight to the login menu when a feature flag says to skip. Otherwise it sends a
 * timestamp, a random nonce and a device factor string built from them. A usable user is saved and
 * passed to notifyCpLoginSuccess. Code 800011 with uid and access key opens a revoke dialog;
 * confirming it calls the restore endpoint and cancelling opens the login menu. The other failures
 * shown below log a failed finish and open the login menu with record 2.
 */
package com.gs.android.accountloginlib.touristloginlib;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.base.commonlib.bridge.DistinctIdHelper;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.TouristLoginModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.screenMonitor.ScreenMonitorManager;
import com.gs.android.base.service.AnnouncementService;
import com.gs.android.base.service.IPushAuthService;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.service.QLoginService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.userinfor.UserRedDotInformationManager;
import com.gs.android.base.utils.BolDohmUtils;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSRevokeRoleDialog;
import com.gsc.networkprobe.GscNetworkProbeHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TouristLoginHelperV2 implements BSRevokeRoleDialog.DeleteRoleConfirmListener {

    /**
     * Fixed at construction. Both entry points, and the 800011 branch, check that it is non-null
     * and not finishing before they use it.
     */
    private final Activity activity;

    public TouristLoginHelperV2(Activity activity) {
        this.activity = activity;
    }

    public void touristLoginV2() {
        // With no live activity this returns silently, with no tracking event and no menu jump.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        OperationsTrackDataApi.apiEvent("quick_login", "start");
        // AB验证，如果是跳过游客登录，直接跳转登录主菜单页
        if (FeatureFlagsManager.getInstance().isQuickLoginSkip()) {
            // The skip is logged as a failed finish with code 30000 and the message
            // skip_quick_login before the menu opens.
            OperationsTrackDataApi.apiEvent("quick_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "skip_quick_login"));
            LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
            return;
        }
        // 获取关联数据
        String ts = String.valueOf(System.currentTimeMillis());
        String nonceId = UUID.randomUUID().toString();
        String factors = DistinctIdHelper.getInstance().getDistinctId(activity, ts, nonceId);
        Map<String, String> params = new HashMap<>();
        // factors 需要 urlEncode
        params.put("factors", Uri.encode(factors));
        params.put("ts", ts);
        params.put("nonceId", nonceId);
        ScreenMonitorManager.quickLoginTrigger();
        NetworkUtil.execute(Host.loginHost, "/gapi/client/passport/quick.login", params, new SimpleHttpCallback<User>(User.class, null, true) {

            @Override
            public void onRequestSuccess(User user) {
                if (user != null && !TextUtils.isEmpty(user.getUid())) {
                    LogUtils.d("TouristLoginHelperV2", "touristLoginV2 success");
                    // The user's tourist flag picks the stored login type: 3 for a guest, 7
                    // otherwise.
                    int loginType = user.isTourist() ? 3 : 7;
                    user.setLoginType(loginType);
                    user.setLoginFrom("quick_login");
                    UserModel.getInstance().saveUser(user);
                    // 将是否已经自动触发过游客登录设置为true
                    TouristLoginModel touristLoginModel = new TouristLoginModel(GameModel.getApplicationContext());
                    touristLoginModel.setTouristFirstLogin();
                    // Only this finish event records x, the language and whether the user is new.
                    OperationsTrackDataApi.apiEvent("quick_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "1", "x", BolDohmUtils.getX(), "lang", GameModel.getLang(), "is_new_user", String.valueOf(user.getIsNewUser())));
                    notifyCpLoginSuccess(user);
                } else {
                    LogUtils.e("TouristLoginHelperV2", "touristLoginV2 failed, user is null or uid is empty");
                    OperationsTrackDataApi.apiEvent("quick_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error"));
                    LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
                }
            }

            @Override
            public void onRequestFailed(final int code, String message, Map<String, Object> data) {
                // Every failure here is recorded as login type 3, whatever kind of account the
                // server would have returned.
                CollectionApi.login(false, 3, false, code, message);
                LogUtils.e("TouristLoginHelperV2", "touristLoginV2 failed, code: " + code + ", message: " + message);
                // 如果错误码是身份账号停用错误码，弹出角色注销提示框，让用户手动注销
                if (code == 800011 && data != null && data.containsKey("uid") && data.containsKey("access_key")) {
                    String uid = (String) data.get("uid");
                    String accessKey = (String) data.get("access_key");
                    // id_token is optional. A missing or non-string value becomes an empty string,
                    // so the dialog always gets a non-null token.
                    String idToken = data.get("id_token") instanceof String ? (String) data.get("id_token") : "";

                    // 在显示 Dialog 之前再次检查 activity 状态，防止异步请求期间页面已跳转
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    BSRevokeRoleDialog bsRevokeRoleDialog = new BSRevokeRoleDialog(activity, true, uid, accessKey, idToken, ResourceUtil.getStyleId(activity, "gs_style_base_customDialog"));
                    // The dialog reports back to onRevokeRoleConfirm or onRevokeRoleCancel on this
                    // helper.
                    bsRevokeRoleDialog.setConfirmListener(TouristLoginHelperV2.this);
                    bsRevokeRoleDialog.show();
                } else {
                    // 如果错误码是以下几种情况，直接给用户toast提示
                    if (code == -909 || code == 900200 || code == -900 || code == -500) {
                        ToastUtils.showToast(message);
                    }
                    OperationsTrackDataApi.apiEvent("quick_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(code), "message", message));
                    LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
                }
            }
        });
    }


    // 角色注销确认，调用 restore.account 接口恢复账号
    @Override
    public void onRevokeRoleConfirm(String uid, final String access_key, String idToken) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The restore request sends only the access key and uid from the 800011 data. The id token
        // is not sent, but it is kept for the returned user.
        NetworkUtil.execute(Host.loginHost, "/gapi/client/restore.account", ParamsBuilder.builder().newParam("access_key", access_key).newParam("uid", uid).build(), new SimpleHttpCallback<User>(User.class, activity) {

            @Override
            public void onRequestSuccess(User user) {
                if (user != null && !TextUtils.isEmpty(user.getUid())) {
                    // Uses the same type choice as the quick login success: 3 for a guest, 7
                    // otherwise.
                    int loginType = user.isTourist() ? 3 : 7;
                    user.setLoginType(loginType);
                    user.setLoginFrom("quick_login");
                    // The access key and id token from the failure data are set on the returned
                    // user before it is saved, replacing whatever the response carried.
                    user.setAccessKey(access_key);
                    user.setIdToken(idToken);
                    UserModel.getInstance().saveUser(user);
                    LogUtils.d("TouristLoginHelperV2", "onRevokeRoleConfirm success");
                    // Unlike the direct success path, this finish event carries only the result,
                    // and the first guest login flag is not set.
                    OperationsTrackDataApi.apiEvent("quick_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));
                    notifyCpLoginSuccess(user);
                } else {
                    OperationsTrackDataApi.apiEvent("quick_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error"));
                    LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
                    LogUtils.e("TouristLoginHelperV2", "onRevokeRoleConfirm failed, user is null or uid is empty");
                }
            }

            @Override
            public void onRequestFailed(final int code, String message, Map<String, Object> data) {
                // Every restore failure shows the server message as a toast, while the quick login
                // failure path shows a toast for only four codes.
                HashMap<String, String> params = OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(code), "message", message);
                ToastUtils.showToast(message);
                OperationsTrackDataApi.apiEvent("quick_login", "finish", params);
                LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
                LogUtils.e("TouristLoginHelperV2", "onRevokeRoleConfirm failed, code: " + code + ", message: " + message);
            }
        });
    }

    // 取消，需要提交角色注销取消事件
    @Override
    public void onRevokeRoleCancel() {
        // Logged with code -1 and the message revoke_role_cancel, then the login menu opens as in
        // the other failure paths.
        OperationsTrackDataApi.apiEvent("quick_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(-1), "message", "revoke_role_cancel"));
        LogUtils.d("TouristLoginHelperV2", "onRevokeRoleCancel called, jumping to login menu");
        LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
    }

    /**
     * Both callers in this class pass a user already checked for a non-empty uid. The uid is used
     * both for the login sync and for the network probe config request.
     */
    public void notifyCpLoginSuccess(User user) {
        //公告弹窗，更新用户信息
        AnnouncementService.INSTANCE.setUserInfo(user);
        //清除所有角色的绑定红点
        UserRedDotInformationManager.getInstance().clearBindInfoMap();
        GSCallbackHelper.onLoginSuccess(user);
        // 同步uid
        QLoginService.INSTANCE.login(user.getUid());
        //自动弹起公告
        AnnouncementService.INSTANCE.getAnnouncementData();
        // 网络质量检测，登录成功请求配置
        GscNetworkProbeHelper.requestConfig(GameModel.getApplicationContext(), Host.contractsConfigHost, GameModel.getAppId(), user.getUid(), GameModel.getUdid());
        // 登录后启动推送
        startPushAfterLogin();

    }


    /**
     * Looks up the push service by route. A null result or any exception skips push silently, so
     * it cannot break the login success steps before it.
     */
    private void startPushAfterLogin() {
        try {
            IPushAuthService pushService = (IPushAuthService) Router.getInstance().build("/pushauthlib/PushAuthServiceImpl").navigation();
            if (pushService != null) {
                pushService.startPushDefault();
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
