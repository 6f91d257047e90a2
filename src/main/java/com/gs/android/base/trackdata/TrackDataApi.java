/*
 * Connects the SDK to a tracking library and an APM library, then offers static helpers that turn
 * login, registration, guest upgrade, share, payment, contract and email-service outcomes into
 * tracking events. initTrack has to run before any reporting helper is useful. It gives Track a
 * delegate that reads device, game and user values from GameModel, UserModel and Host. It also
 * registers the stage start event names and resets Track's sampling and state flags. initSkynet
 * starts crash and network monitoring separately, guarded by a static flag. Most helpers build a
 * string map with "1"/"2" result codes and send it through pageViewEvent or clickEvent.
 */
package com.gs.android.base.trackdata;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.base.apm.Skynet;
import com.base.apm.jcrash.JCrashPlugin;
import com.base.apm.network.NetworkPlugin;
import com.base.apm.network.NetworkTraceConfig;
import com.base.apm.plugin.Plugin;
import com.base.commonlib.device.DeviceUtil;
import com.base.trackingdata.Track;
import com.base.trackingdata.common.TrackBaseInfoDelegate;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.constant.EventType;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TrackDataApi {

    private static final String TAG = "TrackDataApi";

    /**
     * Set on the first initSkynet call and never cleared, so later calls skip building Skynet and
     * only check or restart the plugins.
     */
    private static boolean isApmInit = false;

    public static void initTrack(final Application ctx) {
        // The delegate is an anonymous class, so each getter reads GameModel or Host when it is
        // invoked rather than copying the values here; values changed after init are therefore
        // returned by later calls.
        Track.getInstance().init(ctx, new TrackBaseInfoDelegate() {
            @Override
            public String getConfigUrl() {
                return Host.trackApmConfigHost;
            }

            @Override
            public String getReportUrl() {
                return Host.trackApmReportHost;
            }

            @Override
            public String getProductId() {
                return GameModel.getCurrentPlatform().getApmProductId();
            }

            @Override
            public String getGameId() {
                return GameModel.getAppId();
            }

            @Override
            public String getServerId() {
                return GameModel.getServerId();
            }

            @Override
            public String getChannelId() {
                return GameModel.getChannelId();
            }

            @Override
            public String getMerchantId() {
                return GameModel.getMerchantId();
            }

            @Override
            public String getLogAppId() {
                return GameModel.getCurrentPlatform().getApmLogAppId();
            }

            @Override
            public String getLogTopicId() {
                return GameModel.getCurrentPlatform().getApmLogTopicId();
            }

            @Override
            public String getUdid() {
                return GameModel.getUdid();
            }

            @Override
            public String getBdid() {
                return DeviceUtil.getInstance().getBdid();
            }

            @Override
            public String getModel() {
                return GameModel.getModel();
            }

            @Override
            public String getBrand() {
                return Build.BRAND;
            }

            @Override
            public String getOSVersion() {
                return GameModel.getPfVer();
            }

            @Override
            public String getUid() {
                // Returns an empty string rather than null when there is no application context or
                // no logged-in user, so the uid stays empty until a user exists.
                if (GameModel.getApplicationContext() != null) {
                    User user = UserModel.getInstance().getUser();
                    if (user != null) {
                        return user.getUid();
                    }
                }
                return "";
            }

            @Override
            public String getAdid() {
                return GameModel.getAdid();
            }

            @Override
            public String getJalnoVelVersion() {
                return GameModel.getJalnoVelVersion();
            }

            // Reporting is always enabled here, and the BI URLs, buvid, open id, network type and
            // operator below are all returned as empty strings instead of being looked up.
            @Override
            public boolean enableReport() {
                return true;
            }

            @Override
            public String getBIConfigUrl() {
                return "";
            }

            @Override
            public String getBIReportUrl() {
                return "";
            }

            @Override
            public String getBuvid() {
                return "";
            }

            @Override
            public String getGameOpenId() {
                return "";
            }

            @Override
            public String getNetworkType() {
                return "";
            }

            @Override
            public String getOperator() {
                return "";
            }

            // SDK type and version are fixed literals returned from the delegate, not read from
            // GameModel like the other fields.
            @Override
            public String getSdkType() {
                return "global_0421_official";
            }

            @Override
            public String getSdkVer() {
                return "4.4.2";
            }
        });
        // 设置stage模块的start事件埋点
        try {
            // Any exception while building or registering the stage list is swallowed, so the flag
            // resets below still run.
            setStageStartEvents();
        } catch (Exception e) {
        }
        // These run after the delegate is installed and regardless of whether setStageStartEvents
        // succeeded.
        Track.isSample = false;
        Track.resetSwitchState(true, true, false);
        Track.resetDeviceState(true, true, false);

    }

    private static void setStageStartEvents() {
        // Each entry follows "page.stage.kind": API stages use "name.start.api", view stages use
        // "name.0.view", and guest_login and register_v3 use their own middle parts; for example
        // "pay" becomes "pay.start.api".
        ArrayList<String> eventList = new ArrayList<>();
        // page_name,"start" ,page_type
        eventList.add(initApiStartEvents("init"));
        eventList.add(initApiStartEvents("qr_login"));
        eventList.add(initApiStartEvents("agreement"));
        eventList.add(initApiStartEvents("login"));
        eventList.add(initViewStartEvents("classic_login"));
        eventList.add(initApiStartEvents("quick_login"));
        eventList.add(String.format("%s.%s.%s", "guest_login", "prompt", "view"));
        eventList.add(String.format("%s.%s.%s", "register_v3", "page", "view"));
        eventList.add(initViewStartEvents("register_v1"));
        eventList.add(initViewStartEvents("retrieve_pwd"));
        eventList.add(initViewStartEvents("login_v2"));
        eventList.add(initViewStartEvents("tel_login"));
        eventList.add(initApiStartEvents("apple_login"));
        eventList.add(initApiStartEvents("google_login"));
        eventList.add(initApiStartEvents("facebook_login"));
        eventList.add(initApiStartEvents("auto_login"));
        eventList.add(initApiStartEvents("twitter_login"));
        eventList.add(initViewStartEvents("register_v2"));
        eventList.add(initViewStartEvents("retrieve_pwd_v2"));
        eventList.add(initApiStartEvents("pay"));

        Track.getInstance().setStageStartEvents(eventList);

    }

    /**
     * Example: "login" gives "login.start.api".
     */
    private static String initApiStartEvents(final String page_name) {
        return String.format("%s.%s.%s", page_name, "start", "api");
    }

    /**
     * Example: "tel_login" gives "tel_login.0.view".
     */
    private static String initViewStartEvents(final String page_name) {
        return String.format("%s.%s.%s", page_name, "0", "view");
    }

    public static void initSkynet(Application application) {
        // On a repeat call, only the plugin the set's iterator yields first is checked; if it has
        // started, nothing happens, otherwise every plugin is started again.
        if (isApmInit) {
            HashSet<Plugin> plugins = Skynet.with().getPlugins();
            if (plugins != null && plugins.iterator().next().isPluginStarted()) {
                return;
            }
            Skynet.with().startAllPlugins();
            return;
        }
        isApmInit = true;
        Skynet.Builder builder = new Skynet.Builder(application);
        builder.isDebug(false);
        builder.plugin(new JCrashPlugin());
        // Network tracing is configured to record both successful and failed requests before the
        // plugin is added to the builder.
        NetworkTraceConfig.Builder traceConfigBuilder = new NetworkTraceConfig.Builder();
        traceConfigBuilder.traceNetSuccessEnable(true);
        traceConfigBuilder.traceNetFailEnable(true);
        traceConfigBuilder.setAggregationNum(10);
        builder.plugin(new NetworkPlugin(traceConfigBuilder.build()));
        // 设置插件补丁监听器
        builder.patchListener(new DefaultSkynetPluginListener(application));
        // Skynet.init must come before Skynet.with() is used, so the plugins are started only
        // after the built configuration is installed.
        Skynet.init(builder.build());
        Skynet.with().startAllPlugins();
    }

    /**
     * 点击埋点
     *
     * @param pageName  当前按钮所在页
     * @param eventID   事件id
     */
    public static void clickEvent(String pageName, String eventID) {
        // Passes a null extension and an empty string in the fourth position, the same as the
        // other click and page-view helpers.
        LogUtils.d(TAG, "clickEvent pageName：" + pageName + " eventID：" + eventID);
        Track.getInstance().reportClickEvent(true, pageName, eventID, "", "2", null);
    }

    /**
     * 商品化埋点
     *
     * @param eventKey  事件key
     * @param pageName  页面名称
     * @param eventID   模块名称
     * @param extension 自定义字段以及数据集合
     */
    public static void internalTrackEvent(String eventKey, String pageName, String eventID, Map<String, Object> extension) {
        // Each value is converted with String.valueOf, so numbers become their text and null
        // values become "null"; for example {"level": 5} becomes {"level": "5"}. If the copy fails
        // partway, the entries copied so far are still reported.
        Map<String, String> stringHashMap = new HashMap<String, String>();
        try {
            if (extension != null) {
                Set<Map.Entry<String, Object>> entries = extension.entrySet();

                for (Map.Entry<String, Object> entry : entries) {
                    stringHashMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Argument order differs from the method's own: eventKey goes in Track's third position,
        // ahead of eventID.
        Track.getInstance().reportProductEvent(true, pageName, eventKey, eventID, "2", stringHashMap);
    }

    /**
     * 点击埋点
     *
     * @param pageName  当前页面
     * @param eventID   事件id
     * @param extension 自定义数据集合，key和val都得是String类型
     */
    public static void clickEvent(String pageName, String eventID, Map<String, String> extension) {
        // A null extension is logged as empty text and passed to Track as null.
        LogUtils.d(TAG, "clickEvent pageName：" + pageName + " eventID：" + eventID + "params " + (extension == null ? "" : extension.toString()));
        Track.getInstance().reportClickEvent(true, pageName, eventID, "", "2", extension);
    }

    /**
     * 页面展示
     *
     * @param pageName  当前按钮所在页
     * @param eventID   事件id
     */
    public static void pageViewEvent(String pageName, String eventID) {
        LogUtils.d(TAG, "pageViewEvent pageName：" + pageName + " eventID：" + eventID);
        Track.getInstance().reportPageViewEvent(true, pageName, eventID, "", "2", null);
    }

    public static void pageViewEvent(String pageName, String eventID, Map<String, String> extension) {
        // Same logging as the click variant; the extension map is forwarded to Track as given.
        LogUtils.d(TAG, "pageViewEvent pageName：" + pageName + " eventID：" + eventID + "params " + (extension == null ? "" : extension.toString()));
        Track.getInstance().reportPageViewEvent(true, pageName, eventID, "", "2", extension);
    }

    /**
     * 自定义事件
     */
    public static void customEvent(String pageName, String eventID) {
        // Unlike the click and page-view helpers, custom events are reported without a debug log
        // line.
        Track.getInstance().reportCustomEvent(true, pageName, eventID, "", "2", null);
    }

    public static void customEvent(String pageName, String eventID, Map<String, String> extension) {
        Track.getInstance().reportCustomEvent(true, pageName, eventID, "", "2", extension);
    }

    /**
     * 登录结果埋点
     */
    public static void loginResult(String type, boolean result, int code, String message) {
        // Delegates with isCacheLogin false, so is_cache_login is reported as "2".
        loginResult(type, false, result, code, message);
    }

    /**
     * 注册结果埋点
     */
    public static void registerResult(boolean result, int code, String message) {
        Map<String, String> extension = new HashMap<>();
        // Success becomes "1" and failure "2", and the int code is sent as decimal text; for
        // example (false, 401, "x") gives result "2", code "401".
        extension.put("result", result ? "1" : "2");
        extension.put("code", String.valueOf(code));
        extension.put("message", message);
        pageViewEvent("register", "register_result", extension);
    }

    /**
     * 登录结果埋点【true成功，false失败】
     */
    public static void loginResult(String type,boolean isCacheLogin, boolean result, int code, String message) {
        // Builds the shared login_result payload; both loginResult overloads end here and report
        // it as a page view under page "login".
        LogUtils.d(TAG, "loginResult type：" + type + "isSuccess：" + result + " code " + code + " message " + message);
        Map<String, String> extension = new HashMap<>();
        extension.put("type", type);
        extension.put("result", result ? "1" : "2");
        extension.put("code", String.valueOf(code));
        extension.put("message", message);
        // Uses the same "1"/"2" encoding as result, so a cached successful login gives result "1"
        // and is_cache_login "1".
        extension.put("is_cache_login", isCacheLogin ? "1" : "2");
        pageViewEvent("login", "login_result", extension);
    }

    /**
     * 选择登录方式
     */
    public static void chooseAccountType(String accountType) {
        LogUtils.d(TAG, "chooseAccountType accountType：" + accountType);
        Map<String, String> extension = new HashMap<>();
        extension.put("type", accountType);
        // Reported as a click on page "login", not as a page view.
        clickEvent("login", "choose_account_type", extension);
    }

    /**
     * 游客绑定
     */
    public static void guestUpgrade(String type) {
        Map<String, String> extension = new HashMap<>();
        // Only the chosen upgrade type is sent; the outcome is reported separately by
        // guestUpgradeResult.
        extension.put("type", type);
        pageViewEvent("guest", "guest_upgrade", extension);
    }

    /**
     * 游客升级结果(type:游客升级时使用的类型)
     */
    public static void guestUpgradeResult(String type, boolean result, int code, String message) {
        Map<String, String> extension = new HashMap<>();
        extension.put("type", type);
        extension.put("result", result ? "1" : "2");
        extension.put("code", String.valueOf(code));
        extension.put("message", message);
        pageViewEvent("guest", "guest_upgrade_result", extension);
    }

    /**
     * 分享结果
     */
    public static void shareResult(String type, int shareResult, String message) {
        Map<String, String> extension = new HashMap<>();
        extension.put("type", type);
        // The integer share result is passed through as its text, not mapped to "1"/"2" like the
        // boolean helpers.
        extension.put("result", String.valueOf(shareResult));
        extension.put("message", message);
        pageViewEvent("share", "share_result", extension);
    }

    /**
     * 支付统计的日志
     */
    public static void payLog(String type, Map<String, String> extension) {
        // A non-null map belongs to the caller and is modified in place, so the caller's map gains
        // or overwrites the "type" key.
        if (extension == null) {
            extension = new HashMap<>();
        }
        extension.put("type", type);
        pageViewEvent("pay", "pay_infor", extension);
    }


    /**
     * 签约用户协议--获取配置
     */

    public static void contractConfigResult(String pageName, String pageView, boolean result, int code, String message) {
        // Page name and event id come from the caller, so one helper serves every contract
        // configuration page.
        Map<String, String> extension = new HashMap<>();
        extension.put("result", result ? "1" : "2");
        extension.put("code", String.valueOf(code));
        extension.put("message", message);
        pageViewEvent(pageName, pageView, extension);
    }

    /**
     * 签约用户协议--用户点击同意/不同意
     */

    public static void contractResult(String pageName, String pageView, String type, int code) {
        // Only the choice type and code are sent; no result field is added here.
        Map<String, String> extension = new HashMap<>();
        extension.put("type", type);
        extension.put("code", String.valueOf(code));
        pageViewEvent(pageName, pageView, extension);
    }

    /**
     * 发送邮箱验证码降级
     */
    public static void sendEmailDowngrade() {
        // Reports two events: first an agreement finish with result "2" through
        // OperationsTrackDataApi, then a fixed failed send_result with code 30000 and message
        // data_error.
        OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "2"));
        Map<String, String> extension = new HashMap<>();
        extension.put("result", String.valueOf(2));
        extension.put("code", String.valueOf(30000));
        extension.put("message", "data_error");
        pageViewEvent("mail_service", "send_result", extension);
    }

    /**
     * 验证邮箱验证码降级
     */
    public static void emailVerifyDowngrade() {
        // Same two events as sendEmailDowngrade, but the second event is verify_result instead of
        // send_result.
        OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "2"));
        Map<String, String> extension = new HashMap<>();
        extension.put("result", String.valueOf(2));
        extension.put("code", String.valueOf(30000));
        extension.put("message", "data_error");
        pageViewEvent("mail_service", "verify_result", extension);
    }

    public static void trackTwoDotData(String eventId) {
        // Supplies an empty, mutable map so Track never receives a null extension from this
        // overload.
        trackTwoDotData(eventId, new HashMap<String, String>());
    }

    public static void trackTwoDotData(String eventId, Map<String, String> extension) {
        // Accepts only ids with exactly three dot-separated parts, and the first part becomes the
        // page name; "login.btn.click" reports under "login". Because split drops trailing empty
        // strings, "a.b." gives two parts and is rejected, while "a..c" gives three and is
        // accepted.
        if (!TextUtils.isEmpty(eventId)) {
            String[] strings = eventId.split("\\.");
            if (strings.length == 3) {
                Track.getInstance().reportProductEvent(strings[0], eventId,
                        extension);
            } else {
                LogUtils.d(TAG, "eventId is not two dot format");
            }
        } else {
            LogUtils.d(TAG, "eventId is empty");
        }
    }

    //产品统计
    public static void trackProductEvent(String page_name, String event_id, EventType eventType, Map<String, String> extension) {
        try {
            // A null map is replaced with an empty one before the id is built.
            if(null == extension){
                extension = new HashMap<>();
            }
            // The event id becomes page.event.type; for example page "pay" and event "submit" give
            // "pay.submit." followed by the EventType's getType value. A null eventType throws
            // here and is caught, so nothing is reported.
            trackProductEvent(page_name,page_name +
                    "." + event_id + "." + eventType.getType(), extension);
        }catch (Exception e){}
    }

    //产品统计
    public static void trackProductEvent(String pageName, String eventId, Map<String, String> extensionMap) {
        try {
            // Catches Throwable, so any error from Track, including an Error, is dropped without a
            // log or rethrow.
            Track.getInstance().reportProductEvent(pageName, eventId, extensionMap);
        }catch (Throwable e){

        }
    }
}
