/*
 * Implements the game-facing SDK calls as a lazily created singleton that mostly delegates. Login,
 * account and payment calls go to login and pay helpers and services. Screens open through router
 * paths. Server queries run through NetworkUtil, with results reported through GSCallbackHelper or
 * the caller's own callback. init has to run first, since it sets up Host, GameModel and the
 * callback helper that later calls read. Two pieces of state are kept here: the role the help
 * centre is opened for, set by updateCSUserInfo, and the game-terms consent, stored as JSON
 * through SimpleDataModel and shared by the terms check and the night-push setting.
 */
package com.gs.android.common;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.base.commonlib.bridge.LocationInfo;
import com.base.commonlib.bridge.LocationManagerCallback;
import com.base.featureflag.FeatureFlagsAPI;
import com.base.router.facade.Postcard;
import com.base.router.facade.callback.NavCallback;
import com.base.router.launcher.Router;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.application.CommonActivityUtils;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.collection.ParamDefine;
import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.config.CommonSdkConfig;
import com.gs.android.accountloginlib.touristloginlib.TouristLoginHelperV2;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.LoginABConfigData;
import com.gs.android.base.config.SDKConfigTask;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.config.TelCountryListTask;
import com.gs.android.base.constant.GlobalLoginFromManager;
import com.gs.android.base.constant.RouterTable;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.interfaces.IUserBindInforCallback;
import com.gs.android.base.interfaces.IUserMessagesCallback;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetPath;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.openapp.OpenAppUtils;
import com.gs.android.base.pay.CommonPayData;
import com.gs.android.base.recaptcha.RecaptchaCallBackManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.recaptcha.RecaptchaWindType;
import com.gs.android.base.service.IUserInformationService;
import com.gs.android.ad.AdHelper;
import com.gs.android.appsflyerlib.AFHelper;
import com.gs.android.base.service.CloudStorageService;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.service.MessageCountArrivedCallback;
import com.gs.android.base.service.PayService;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.pay.GpPayType;
import com.gs.android.pay.NotifyZoneTask;
import com.gs.android.pay.PayHelper;
import com.gs.android.pay.payHistory.HistoryOrderListener;
import com.gs.android.pay.payHistory.PayHistoryTask;
import com.gs.android.base.pay.GlobalPayConstant;
import com.gs.android.snssharestandin.SnsShare;
import com.gsc.networkprobe.listener.NetworkProbeListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The work behind GameSDK. The calls that this build does not offer keep empty bodies.
 */
public class GameSDKImpl implements IGameSDK {
    /** The game-terms config, read from Host.contractsConfigHost. */
    private static final String CONTRACTS_CONFIG_PATH = "/sdk/contract/config";

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to a half-built instance.
     */
    private static volatile GameSDKImpl sInstance;

    public static GameSDKImpl getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer one from each creating an instance.
        if (sInstance == null) {
            synchronized (GameSDKImpl.class) {
                if (sInstance == null) {
                    sInstance = new GameSDKImpl();
                }
            }
        }
        return sInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private GameSDKImpl() {
    }

    /**
     * Sets up the SDK and starts the config requests. The outcome of init is given by the game
     * terms (showGameTerms), which the caller asks for next.
     */
    @Override
    public void init(Activity activity, String merchantId, String appId, String serverId, String appKey, GSCallback callback) {
        // The long-lived setup calls below get the application context.
        Context context = activity.getApplicationContext();
        GSCallbackHelper.init(callback);
        CommonActivityUtils.setHostActivity(activity);
        // Host comes first: GameModel.init builds SDKConfig, whose agreement URLs default to Host's.
        Host.init(context);
        // GameModel has to be ready before the feature-flag call below, which reads the current
        // platform and the app id from it.
        GameModel.init(context, activity, merchantId, appId, serverId, appKey);
        SDKLoader.init(context);
        TrackDataApi.initTrack(activity.getApplication());
        TrackDataApi.initSkynet(activity.getApplication());
        // The feature-flag URL is built from Host's host plus a fixed path, so this call relies on
        // both Host.init and GameModel.init having run.
        FeatureFlagsAPI.getInstance().init(context, Host.featureFlagsHost + NetPath.FEATURE_FLAGS_PATHS,
                GameModel.getCurrentPlatform().getFeatureFlagProductId(), GameModel.getAppId());
        // These requests only start here. init returns before their answers arrive, and the
        // answers are stored for later calls to read.
        new SDKConfigTask().doGetConfig(context);
        new TelCountryListTask().doGetTelCountryList(context);
        getLoginABConfig();
        getCommonConfig();
        PayService.INSTANCE.initPayData();
        AdHelper.init(activity);
        AFHelper.afStart(context);
    }

    private void getLoginABConfig() {
        // No parameters are sent. Only a non-null answer replaces GameModel.loginABConfigData, and
        // a failure is ignored, so the previous value stays.
        NetworkUtil.execute(Host.domainHost, NetPath.LOGIN_AB_TEST, null, new SimpleHttpCallback<LoginABConfigData>(LoginABConfigData.class) {
            @Override
            public void onRequestSuccess(LoginABConfigData data) {
                if (data != null) {
                    GameModel.loginABConfigData = data;
                }
            }

            @Override
            public void onRequestFailed(int code, String msg, Map<String, Object> data) {
            }
        });
    }

    private void getCommonConfig() {
        NetworkUtil.execute(Host.domainHost, NetPath.COMMON_CONFIG, null, new SimpleHttpCallback<CommonSdkConfig>(CommonSdkConfig.class) {
            @Override
            public void onRequestSuccess(CommonSdkConfig data) {
                // Only a non-null answer replaces the config and is logged as a success. A null
                // answer is neither stored nor logged.
                if (data != null) {
                    GameModel.commonSdkConfig = data;
                    CollectionApi.simpleLogWithAction(ParamDefine.ACTION_COMMON_CONFIG, true, 0, "");
                }
            }

            @Override
            public void onRequestFailed(int code, String msg, Map<String, Object> data) {
                // Failures are only logged with their code and message, and init does not report
                // them to the game.
                CollectionApi.simpleLogWithAction(ParamDefine.ACTION_COMMON_CONFIG, false, code, msg);
            }
        });
    }

    /**
     * In the silent login mode (gs_switch_login_model) this device's account logs in at once;
     * otherwise the saved accounts open when there are any, else the login screen of the login
     * A/B config. 2 marks a login the game asked for.
     */
    @Override
    public void login(Activity activity) {
        // Silent mode skips the login screens entirely and returns at once.
        if (GameModel.isSilentLogin()) {
            new TouristLoginHelperV2(activity).touristLoginV2();
            return;
        }
        LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
    }

    @Override
    public void logout() {
        // The logout task runs before the game is told about the logout.
        new LogoutTask().logout();
        GSCallbackHelper.onLogout();
    }

    @Override
    public boolean isLogin() {
        // Logged in here means UserModel holds a user. Token expiry is not checked.
        return UserModel.getInstance().getUser() != null;
    }

    /**
     * Logs out, tells the game, then shows the login again as a switch of account.
     */
    @Override
    public void switchAccount() {
        // Unlike logout, this reports a switch of account and then reopens the login flow with the
        // switch-account source code.
        new LogoutTask().logout();
        GSCallbackHelper.onSwitchAccount();
        LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(GlobalLoginFromManager.LOGIN_FROM_SWITCH_ACCOUNT);
    }

    @Override
    public void probeNetwork(Context context, NetworkProbeListener listener) {
    }

    @Override
    public void userCenter(String roleId, String roleName, String cpServerId, String customData) {
        // The role arguments are not used. This opens the same screen as the call without
        // arguments.
        userCenter();
    }

    @Override
    public void userCenter() {
        Router.getInstance().build(RouterTable.ROUTER_USER_CENTER_HOME).navigation();
    }

    @Override
    public void userInformationBind() {
        Router.getInstance().build(RouterTable.ROUTER_USER_INFORMATION_BINDING).withBoolean("needCallBack", true).navigation();
    }

    @Override
    public void showNotice(String url) {
    }

    @Override
    public void questionnaire(String roleId, String cpServerId) {
        // The role and server ids go to the questionnaire screen as string extras.
        Router.getInstance().build(RouterTable.ROUTER_WEB_QUESTIONNAIRE).withString("role_id", roleId).withString("cp_server_id", cpServerId).navigation();
    }

    /**
     * Asks the server for the logged-in user's detail and answers it with the login's type and
     * tokens, in the keys of the login bundle. A key the server rejects (-101) makes the account
     * invalid.
     */
    @Override
    public void userInfo() {
        // The user is captured here, so the tokens, login type and new-user flag in the bundle
        // come from the local login, and only the name, uid and avatars come from the server.
        final User user = UserModel.getInstance().getUser();
        if (user == null) {
            GSCallbackHelper.onGetUserInfoFailed(-1, "not logged in");
            return;
        }
        NetworkUtil.execute(Host.loginHost, NetPath.USER_DETAIL, ParamsBuilder.builder().newParam("access_key", user.getAccessKey()).build(), new SimpleHttpCallback<User>(User.class) {
            @Override
            public void onRequestSuccess(User detail) {
                // A reply without a uid counts as a failure, just like a missing reply.
                if (detail == null || TextUtils.isEmpty(detail.getUid())) {
                    GSCallbackHelper.onGetUserInfoFailed(-1, "no user detail");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("uid", detail.getUid());
                bundle.putString("username", detail.getuName());
                bundle.putString("access_token", user.getAccessKey());
                // The expiry is sent as text, for example 1700000000 becomes "1700000000".
                bundle.putString("expire_times", String.valueOf(user.getExpires()));
                bundle.putString("refresh_token", user.getRefreshToken());
                bundle.putString("avatar", detail.getFace());
                bundle.putString("s_avatar", detail.getsFace());
                bundle.putInt("login_type", user.getLoginType());
                bundle.putString("id_token", user.getIdToken());
                bundle.putInt("is_new_user", user.getIsNewUser());
                GSCallbackHelper.onGetUserInfoSuccess(bundle);
            }

            @Override
            public void onRequestFailed(int code, String msg, Map<String, Object> data) {
                // -101 logs the user out and reports the account as invalid. The failure callback
                // below is still called, so the game receives both calls.
                if (code == -101) {
                    new LogoutTask().logout();
                    GSCallbackHelper.onAccountInvalid();
                }
                GSCallbackHelper.onGetUserInfoFailed(code, msg);
            }
        });
    }

    @Override
    public void notifyZone(String serverName, String roleId, String roleName, String cpServerId, String cpServerName) {
        // The role and server are saved in GameModel before the task runs, so they are kept
        // whatever the task's outcome.
        GameModel.setRoleId(roleId);
        GameModel.setRoleName(roleName);
        GameModel.setServerName(serverName);
        User user = UserModel.getInstance().getUser();
        // Without a logged-in user, an empty access key is sent instead of skipping the call.
        new NotifyZoneTask().notifyZone(serverName, roleId, roleName, cpServerId, cpServerName, user != null ? user.getAccessKey() : "");
    }

    @Override
    public void createRole(final String roleId, final String roleName, String cpServerId, String cpServerName) {
        // Stored before the request, so GameModel holds the new role even if the server call
        // fails.
        GameModel.setRoleId(roleId);
        GameModel.setRoleName(roleName);
        GameModel.setCpServerId(cpServerId);
        GameModel.setCpServerName(cpServerName);
        User user = UserModel.getInstance().getUser();
        Map<String, String> params = new HashMap<>();
        params.put("access_key", user != null ? user.getAccessKey() : "");
        params.put("role_id", roleId);
        params.put("role_name", roleName);
        params.put("cp_server_id", cpServerId);
        params.put("cp_server_name", cpServerName);
        // The server's answer is only logged through CollectionApi. The game gets no callback for
        // role creation.
        NetworkUtil.execute(Host.loginHost, NetPath.CREATE_ROLE, params, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> map) {
                CollectionApi.createRole(true, roleId, roleName, 0, "");
            }

            @Override
            public void onRequestFailed(int statusCode, String error, Map<String, Object> map) {
                CollectionApi.createRole(false, roleId, roleName, statusCode, error);
            }
        });
        // The ad event is sent right away, without waiting for the server's answer.
        AdHelper.createRole(GameModel.getApplicationContext(), roleId);
    }

    /**
     * Shorthand overload that fills in only the product id of CommonPayData and then runs the full
     * pay flow.
     */
    public void pay(String cpServerId, String cpServerName, String outTradeNo, String productId, String notifyUrl, String extensionInfo, GpPayType gpPayType) {
        CommonPayData payData = new CommonPayData();
        payData.setProductId(productId);
        pay(cpServerId, cpServerName, outTradeNo, payData, notifyUrl, extensionInfo, gpPayType);
    }

    @Override
    public void pay(String cpServerId, String cpServerName, String outTradeNo, CommonPayData payData, String notifyUrl, String extensionInfo, GpPayType gpPayType) {
        // Kept in a static field, so the next pay call overwrites it.
        GlobalPayConstant.globalOutTradeNo = outTradeNo;
        AdHelper.startPay(GameModel.getApplicationContext());
        User user = UserModel.getInstance().getUser();
        // Without a logged-in user, empty uid and name strings are passed instead of stopping the
        // payment.
        new PayHelper().pay(user != null ? user.getUid() : "", user != null ? user.getuName() : "", cpServerId, cpServerName,
                outTradeNo, payData, notifyUrl, extensionInfo, gpPayType);
    }

    @Override
    public void manageSub(Activity activity, String productId) {
        PayService.INSTANCE.managerSub(activity, productId);
    }

    @Override
    public void showUserAgreement(int cpServerArea) {
        // cpServerArea is not used here. The URL is always Host's default agreement URL.
        Router.getInstance().build(RouterTable.ROUTER_WEB_AGREEMENT_FULL).withString("url", Host.defaultUserAgreementUrl).navigation();
    }

    @Override
    public void showPrivacyPolicy(int cpServerArea) {
        // Like showUserAgreement, the area is not used and the default privacy URL opens.
        Router.getInstance().build(RouterTable.ROUTER_WEB_AGREEMENT_FULL).withString("url", Host.defaultUserPrivacyUrl).navigation();
    }

    /**
     * Reads the terms config, then asks for consent unless the user already agreed to this
     * version; ends in GSCallbackHelper.onGameTermsSuccess, onGameTermsIgnore or onGameTermsRefuse.
     */
    @Override
    public void showGameTerms() {
        // The config is fetched on every call. Success and failure are both tracked, and both go
        // on to the consent check.
        NetworkUtil.execute(Host.contractsConfigHost, CONTRACTS_CONFIG_PATH, null, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                TrackDataApi.contractConfigResult(ParamDefine.GAME_TERMS, "config", true, 0, "");
                // Missing keys become null. Values of other types are turned into text with
                // String.valueOf.
                showGameTerms(valueOf(data, "version"), valueOf(data, "terms_url"), valueOf(data, "privacy_url"));
            }

            @Override
            public void onRequestFailed(int code, String msg, Map<String, Object> data) {
                TrackDataApi.contractConfigResult(ParamDefine.GAME_TERMS, "config", false, code, msg);
                // A null version means any earlier consent counts, so a user who agreed before is
                // not stopped by a config failure.
                showGameTerms(null, null, null);
            }
        });
    }

    /**
     * Without a config (version null) any earlier consent counts.
     */
    private void showGameTerms(final String version, final String termsUrl, final String privacyUrl) {
        // The work moves to the main thread, where screens can be started, whatever thread the
        // config answer came back on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject agreed = getGameTermsResult();
                // With a stored version "2", a config version "2" or a null version gives Ignore,
                // while "3" opens the screen. With no stored consent the screen always opens, and
                // a null version is passed as "".
                if (agreed != null && (version == null || version.equals(agreed.optString("version")))) {
                    GSCallbackHelper.onGameTermsIgnore();
                    return;
                }
                Router.getInstance().build(RouterTable.ROUTER_PRE_LOGIN_CONTRACTS)
                        .withString("version", version != null ? version : "")
                        .withString("terms_url", contractUrl(termsUrl, Host.defaultUserAgreementUrl))
                        .withString("privacy_url", contractUrl(privacyUrl, Host.defaultUserPrivacyUrl))
                        .navigation(CommonActivityUtils.getCurrentActivity(), new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                            }

                            @Override
                            public void onLost(Postcard postcard) {
                                GSCallbackHelper.onGameTermsRefuse(-1, "game terms screen not found");
                            }
                        });
            }
        });
    }

    /**
     * A null map or a missing key gives null, which the callers treat as no config value.
     */
    private static String valueOf(Map<String, Object> data, String key) {
        Object value = data != null ? data.get(key) : null;
        return value != null ? String.valueOf(value) : null;
    }

    /**
     * A url without a scheme is a path on Host.loginContractHost.
     */
    private static String contractUrl(String url, String defaultUrl) {
        // Null or empty falls back to Host's default URL.
        if (TextUtils.isEmpty(url)) {
            return defaultUrl;
        }
        if (Uri.parse(url).getScheme() == null) {
            return Host.loginContractHost + url;
        }
        return url;
    }

    /**
     * The consent kept in AGREE_TERMS_RESULT: {"version", "enable_nighttime_push"}, or null if the
     * user has not agreed.
     */
    private static JSONObject getGameTermsResult() {
        // Nothing stored, or text that is not valid JSON, both give null, which the callers treat
        // as no consent.
        String result = new SimpleDataModel(GameModel.getApplicationContext()).getAgreeTermsResult();
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            return new JSONObject(result);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Replaces the whole stored consent with both fields. If building the JSON fails, nothing is
     * saved and the old value stays.
     */
    public static void saveGameTermsResult(String version, boolean enableNightPush) {
        try {
            JSONObject result = new JSONObject();
            result.put("version", version);
            result.put("enable_nighttime_push", enableNightPush);
            new SimpleDataModel(GameModel.getApplicationContext()).saveTermsAgreeResult(result.toString());
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void queryHistoryOrders(int queryPeriod, long startTime, long endTime, int pageSize, String nextPageToken) {
        // The page arguments and the results pass through unchanged to the pay-history task and to
        // GSCallbackHelper.
        new PayHistoryTask().execute(queryPeriod, startTime, endTime, pageSize, nextPageToken, new HistoryOrderListener() {
            @Override
            public void onSuccess(String orders, String nextPageToken) {
                GSCallbackHelper.onQueryHistoryOrdersSuccess(orders, nextPageToken);
            }

            @Override
            public void onFailed(int code, String msg) {
                GSCallbackHelper.onQueryHistoryOrdersFail(code, msg);
            }
        });
    }

    @Override
    public void queryExchangeProducts() {
        // Uses the application context held by GameModel, not an activity.
        SDKLoader.queryExchangeProducts(GameModel.getApplicationContext());
    }

    @Override
    public void receiveExchangeProduct(String cpServerId, String cpServerName, String outTradeNo, String productId, String notifyUrl, String extensionInfo) {
        SDKLoader.receiveExchangeProduct(GameModel.getApplicationContext(), cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo);
    }

    @Override
    public void appsflyerTrackEvent(Context context, String eventKey, Map<String, Object> eventValues) {
        AdHelper.appsflyerTrackEvent(context, eventKey, eventValues);
    }

    @Override
    public void firebaseTrackEvent(Context context, String eventKey, Map<String, Object> eventValues) {
        AdHelper.firebaseTrackEvent(context, eventKey, eventValues);
    }

    @Override
    public void internalTrackEvent(String eventKey, String pageName, String moduleName, Map<String, Object> eventValues) {
        TrackDataApi.internalTrackEvent(eventKey, pageName, moduleName, eventValues);
    }

    @Override
    public void customerService(Activity activity, String roleId, String roleName, String cpServerId, String customData) {
        // The role is stored first, so the help-centre URL built next carries it.
        updateCSUserInfo(roleId, roleName, cpServerId, customData);
        customerService();
    }

    /** The help centre page, for the role last given by updateCSUserInfo. */
    @Override
    public void customerService() {
        // A "?" or "&" is chosen by whether the base URL already has a query. For example,
        // ".../help" gets "?game_id=..." and ".../help?lang=en" gets "&game_id=...". The role
        // fields are percent-encoded, so "A B" becomes "A%20B", and the game id is added as it is.
        String url = Host.customerServiceUrl + (Host.customerServiceUrl.contains("?") ? "&" : "?")
                + "game_id=" + GameModel.getAppId() + "&role_id=" + Uri.encode(csRoleId) + "&role_name=" + Uri.encode(csRoleName)
                + "&cp_server_id=" + Uri.encode(csServerId) + "&custom_data=" + Uri.encode(csCustomData);
        Router.getInstance().build(RouterTable.ROUTER_WEB_CUSTOMER_SERVICE).withString("url", url).navigation();
    }

    /** Whether the user's message list holds an unread message. */
    @Override
    public void fetchUserMessages(final IUserMessagesCallback userMessagesCallback) {
        // The callback must not be null. Without a user, a failure is reported and no request is
        // made.
        User user = UserModel.getInstance().getUser();
        if (user == null) {
            userMessagesCallback.onFailure(-1, "not logged in");
            return;
        }
        NetworkUtil.execute(Host.domainHost, NetPath.QUERY_MESSAGE_LIST, ParamsBuilder.builder().newParam("access_key", user.getAccessKey()).build(), new SimpleHttpCallback<JsonObject>(JsonObject.class) {
            @Override
            public void onRequestSuccess(JsonObject data) {
                // true as soon as at least one message in the list is unread.
                userMessagesCallback.onSuccess(unreadCount(data) > 0);
            }

            @Override
            public void onRequestFailed(int code, String msg, Map<String, Object> data) {
                userMessagesCallback.onFailure(code, msg);
            }
        });
    }

    /** The messages of a message list answer not read yet. */
    private static int unreadCount(JsonObject data) {
        int count = 0;
        // A reply without "list" counts as no unread messages. For example, is_read values 0, 1, 0
        // give 2.
        if (data != null && data.has("list")) {
            for (JsonElement message : data.getAsJsonArray("list")) {
                // Each element must be an object with a numeric is_read, and a missing field
                // throws here.
                if (message.getAsJsonObject().get("is_read").getAsInt() == 0) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public void fetchUserBindInfor(IUserBindInforCallback userBindInforCallback) {
        ((IUserInformationService) Router.getInstance().build(RouterTable.ROUTER_USER_INFORMATION_SERVICE).navigation()).fetchUserBindInfor(userBindInforCallback);
    }

    @Override
    public void fetchUnreadMessageCount(final MessageCountArrivedCallback messageCountArrivedCallback) {
        // Unlike fetchUserMessages, both a missing user and a failed request report 0 here, so the
        // caller cannot tell an error apart from no messages.
        User user = UserModel.getInstance().getUser();
        if (user == null) {
            messageCountArrivedCallback.onMessageCountArrived(0);
            return;
        }
        NetworkUtil.execute(Host.domainHost, NetPath.QUERY_MESSAGE_LIST, ParamsBuilder.builder().newParam("access_key", user.getAccessKey()).build(), new SimpleHttpCallback<JsonObject>(JsonObject.class) {
            @Override
            public void onRequestSuccess(JsonObject data) {
                messageCountArrivedCallback.onMessageCountArrived(unreadCount(data));
            }

            @Override
            public void onRequestFailed(int code, String msg, Map<String, Object> data) {
                messageCountArrivedCallback.onMessageCountArrived(0);
            }
        });
    }

    /** The role the help centre page is opened for. */
    private String csRoleId = "", csRoleName = "", csServerId = "", csCustomData = "";

    @Override
    public void updateCSUserInfo(String roleId, String roleName, String cpServerId, String customData) {
        // Nulls become empty strings, so customerService adds empty values instead of nulls to the
        // URL.
        csRoleId = roleId == null ? "" : roleId;
        csRoleName = roleName == null ? "" : roleName;
        csServerId = cpServerId == null ? "" : cpServerId;
        csCustomData = customData == null ? "" : customData;
    }

    @Override
    public void addCallback(GSCallback gsCallback) {
        // Adds another listener next to the one given to init.
        GSCallbackHelper.addCallback(gsCallback);
    }

    @Override
    public void appOnline(Activity activity) {
    }

    @Override
    public void appOffline(Activity activity) {
    }

    @Override
    public void appDestroy(Activity activity) {
    }

    @Override
    public void recaptcha(String url, RecaptchaWindType recaptchaWindType, RecaptchaResultCallBack callback) {
        // The callback is kept in a shared slot before the page opens, so a second captcha call
        // replaces the first call's callback.
        RecaptchaCallBackManager.setRecaptchaResultCallBack(callback);
        // SMALL and MAX pick their own pages. Any other value, null included, opens the
        // middle-sized page.
        String path = recaptchaWindType == RecaptchaWindType.SMALL ? RouterTable.ROUTER_WEB_RECAPTCHA_SMALL
                : recaptchaWindType == RecaptchaWindType.MAX ? RouterTable.ROUTER_WEB_RECAPTCHA_MAX : RouterTable.ROUTER_WEB_RECAPTCHA_MIDDLE;
        Router.getInstance().build(path).withString("url", url).navigation();
    }

    @Override
    public void facebookShare(Activity activity, String content) {
        share(0, "facebook", content, null);
    }

    @Override
    public void facebookShare(Activity activity, Uri uri) {
        share(0, "facebook", null, uri);
    }

    @Override
    public void twitterShare(Activity activity, String content) {
        share(1, "twitter", content, null);
    }

    @Override
    public void twitterShare(Activity activity, String content, Uri uri) {
        share(1, "twitter", content, uri);
    }

    /**
     * shareType 0 is Facebook, 1 Twitter; the post's id is the share id.
     */
    private static void share(int shareType, String service, String content, Uri image) {
        // The value returned by SnsShare.post is reported as the share id. Only
        // IllegalArgumentException becomes a failure with code -1, and other exceptions reach the
        // caller.
        try {
            GSCallbackHelper.onShareSuccess(shareType, SnsShare.post(service, content, image));
        } catch (IllegalArgumentException e) {
            GSCallbackHelper.onShareFailed(shareType, -1, e.getMessage());
        }
    }

    @Override
    public String getUDID() {
        return GameModel.getUdid();
    }

    @Override
    public boolean getNightPushEnabled() {
        // With no stored consent, night push reads as off.
        JSONObject result = getGameTermsResult();
        return result != null && result.optBoolean("enable_nighttime_push");
    }

    /**
     * Kept with the terms consent; without a consent there is nothing to change.
     */
    @Override
    public void setNightPushEnabled(boolean enable) {
        // The stored version is kept and only the push flag is rewritten.
        JSONObject result = getGameTermsResult();
        if (result != null) {
            saveGameTermsResult(result.optString("version"), enable);
        }
    }

    @Override
    public void queryProductSkuDetails(Context context, ArrayList<String> productIdList, GpPayType gpPayType) {
        PayService.INSTANCE.queryProductSkuDetails(context);
    }

    @Override
    public void openArchiveManager(Activity activity, String localFilePath, String localArchiveDesc, long localArchiveTime, GSGameSdkCallbackListener callback) {
    }

    @Override
    public void fetchArchiveInfo(Activity activity, GSGameSdkCallbackListener callback) {
        // The archive calls go straight to the cloud-storage service with their arguments
        // unchanged.
        CloudStorageService.INSTANCE.fetchArchiveInfo(activity, callback);
    }

    @Override
    public void uploadArchive(Activity activity, String localFilePath, String localArchiveDesc, long localArchiveTime, String archiveSlot, GSGameSdkCallbackListener callback) {
        CloudStorageService.INSTANCE.uploadArchive(activity, localFilePath, localArchiveDesc, localArchiveTime, archiveSlot, callback);
    }

    @Override
    public void downloadArchive(Activity activity, String archiveId, String localFilePath, GSGameSdkCallbackListener callback) {
        CloudStorageService.INSTANCE.downloadArchive(activity, archiveId, localFilePath, callback);
    }

    @Override
    public void deleteArchive(Activity activity, String archiveId, GSGameSdkCallbackListener callback) {
        CloudStorageService.INSTANCE.deleteArchive(activity, archiveId, callback);
    }

    @Override
    public void getLocationInfo(Activity activity, final LocationManagerCallback callback) {
        // No parameters are sent. Success always reports code "0" with the returned info, and
        // failure reports the server code as text with null info.
        NetworkUtil.execute(Host.domainHost, NetPath.LOCATION, null, new SimpleHttpCallback<LocationInfo>(LocationInfo.class) {
            @Override
            public void onRequestSuccess(LocationInfo data) {
                callback.onLocationCallback("0", data);
            }

            @Override
            public void onRequestFailed(int code, String msg, Map<String, Object> data) {
                callback.onLocationCallback(String.valueOf(code), null);
            }
        });
    }

    @Override
    public void openThirdApp(Context context, String schemeUrl, String webUrl) {
        OpenAppUtils.openThirdApp(context, schemeUrl, webUrl);
    }

    @Override
    public String fetchLoginCountryDataString() {
        // Returns whatever country-list text GameModel holds at the moment of the call.
        return GameModel.countryListString;
    }
}
