/*
 * This is the public entry point a game calls for login, payments, cloud archives, sharing,
 * messaging and other SDK features. A lazily created singleton holds one GameSDKImpl, and most
 * methods pass their arguments straight to it. Many methods first record the call and its
 * arguments through MethodTrackApi.trackMethod, while others forward without tracking. Some
 * features skip GameSDKImpl and go directly to other singletons such as PayService,
 * FireBaseService, ScreenMonitorManager, GsLogicEventHelper and LoginQRScanService. Results come
 * back through callback objects, and the QR login and web container flows register keyed
 * CallbackManager listeners before starting the work that fires them.
 */
package com.gs.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.bridge.LocationManagerCallback;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.application.ApplicationUtils;
import com.gs.android.base.application.CommonActivityUtils;
import com.gs.android.base.callbacklistener.CallbackListener;
import com.gs.android.base.callbacklistener.MessageCallback;
import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.common.GameSdkCallbackListener;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.events.EventListener;
import com.gs.android.base.events.GsLogicEventHelper;
import com.gs.android.base.interfaces.Callback;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.interfaces.IUserBindInforCallback;
import com.gs.android.base.interfaces.IUserMessagesCallback;
import com.gs.android.base.pay.CommonPayData;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.recaptcha.RecaptchaWindType;
import com.gs.android.base.screenMonitor.ScreenMonitorManager;
import com.gs.android.base.service.FireBaseService;
import com.gs.android.base.service.LoginQRScanService;
import com.gs.android.base.service.MessageCountArrivedCallback;
import com.gs.android.base.service.PayService;
import com.gs.android.base.trackdata.MethodTrackApi;
import com.gs.android.base.userinfor.IUserInformationCollectionCallback;
import com.gs.android.base.userinfor.UserRedDotInformationManager;
import com.gs.android.base.utils.GameExtraInfo;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.common.GameSDKImpl;
import com.gs.android.pay.GpPayType;
import com.gs.webcontainer.WebContainerConfig;
import com.gs.webcontainer.WebContainerEntrance;
import com.gsc.networkprobe.listener.NetworkProbeListener;

import java.util.ArrayList;
import java.util.Map;

public class GameSDK {
    /**
     * Declared volatile so that a thread seeing a non-null reference outside the lock also sees a
     * fully constructed GameSDK, which the double-checked locking in getInstance relies on.
     */
    private static volatile GameSDK sInstance;

    /**
     * Creates the instance on the first call and returns the same one afterwards; the unlocked
     * first check avoids taking the lock once the instance exists.
     */
    public static GameSDK getInstance() {
        if (sInstance == null) {
            synchronized (GameSDK.class) {
                // Checked again inside the lock because two threads can both pass the outer check;
                // only the first to enter creates the instance.
                if (sInstance == null) {
                    sInstance = new GameSDK();
                }
            }
        }

        return sInstance;
    }

    /**
     * Assigned once in the constructor and not reassigned anywhere in this class, so every
     * forwarding method shares the same implementation object.
     */
    private GameSDKImpl mGameSDKImpl;

    /**
     * Private, so instances come only through getInstance.
     */
    private GameSDK() {
        mGameSDKImpl = GameSDKImpl.getInstance();
    }

    /**
     * Unlike login and most other calls, init records no tracking event before handing the
     * identifiers and callback to the implementation.
     */
    public void init(Activity activity, final String merchantId, final String appId, final String serverId, final String appKey, GSCallback callback) {
        mGameSDKImpl.init(activity, merchantId, appId, serverId, appKey, callback);
    }

    /**
     * 登录
     *
     * @param activity
     */
    public void login(Activity activity) {
        // The method name is recorded before delegating, so the event is logged even if the login
        // call then throws.
        MethodTrackApi.trackMethod("login");
        mGameSDKImpl.login(activity);
    }
    public void probeNetwork(Context context, final NetworkProbeListener listener) {
        MethodTrackApi.trackMethod("probeNetwork");
        mGameSDKImpl.probeNetwork(context, listener);
    }
    /**
     * 退出登录
     */
    public void logout() {
        MethodTrackApi.trackMethod("logout");
        mGameSDKImpl.logout();
    }

    /**
     * Returns the implementation's login state directly and emits no tracking event, so it can be
     * polled freely.
     */
    public boolean isLogin() {
        return mGameSDKImpl.isLogin();
    }


    /**
     * 用户中心
     *
     * @param roleId      角色id
     * @param roleName    角色名字
     * @param cpServerId  服务器id
     * @param customData 自定义
     */
    public void userCenter(String roleId, String roleName, String cpServerId, String customData) {
        // Tracking arguments follow the method name as alternating name and value strings; each
        // trackMethod call in this class that carries arguments uses this same layout.
        MethodTrackApi.trackMethod("userCenter","roleId", roleId,"roleName", roleName,"cpServerId", cpServerId,"customData", customData);
        mGameSDKImpl.userCenter(roleId, roleName, cpServerId, customData);
    }

    /**
     * This no-argument variant forwards without tracking, unlike the four-argument one above.
     */
    public void userCenter() {
        mGameSDKImpl.userCenter();
    }
    public void userInformationBind(){
        MethodTrackApi.trackMethod("userInformationBind");
        mGameSDKImpl.userInformationBind();
    }
    /**
     * 显示公告
     *
     * @param url
     */
    public void showNotice(String url) {
        MethodTrackApi.trackMethod("showNotice","url", url);
        // The URL is tracked exactly as given and forwarded unchanged.
        mGameSDKImpl.showNotice(url);
    }

    /**
     * 问卷调查
     *
     * @param roleId     角色id
     * @param cpServerId 服务器id
     */
    public void questionnaire(String roleId, String cpServerId) {
        MethodTrackApi.trackMethod("questionnaire","roleId", roleId,"cpServerId", cpServerId);
        mGameSDKImpl.questionnaire(roleId, cpServerId);
    }

    /**
     * 用户信息
     */
    public void userInfo() {
        MethodTrackApi.trackMethod("userInfo");
        mGameSDKImpl.userInfo();
    }

    /**
     * 切换区服
     *
     * @param serverName   服务器名称
     * @param roleId       角色id
     * @param roleName     角色名称
     * @param cpServerId   服务器id
     * @param cpServerName 服务器名称
     */
    public void notifyZone(String serverName, String roleId, String roleName, String cpServerId, String cpServerName) {
        // Zone switches are forwarded without a tracking event.
        mGameSDKImpl.notifyZone(serverName, roleId, roleName, cpServerId, cpServerName);
    }

    /**
     * 创建角色
     *
     * @param roleId       角色id
     * @param roleName     角色名称
     * @param cpServerId   服务器id
     * @param cpServerName 服务器名称
     */
    public void createRole(String roleId, String roleName, String cpServerId, String cpServerName) {
        MethodTrackApi.trackMethod("createRole","roleId", roleId,"roleName", roleName,"cpServerId", cpServerId,"cpServerName",cpServerName);
        mGameSDKImpl.createRole(roleId, roleName, cpServerId, cpServerName);
    }

    /**
     * This overload fixes the purchase type to GpPayType.INAPP; like the other pay overloads, it
     * records no tracking event here.
     */
    public void pay(String cpServerId,
                    String cpServerName,
                    String outTradeNo,
                    String productId,
                    String notifyUrl,
                    String extensionInfo) {
        mGameSDKImpl.pay(cpServerId,cpServerName,outTradeNo,productId,notifyUrl,extensionInfo,GpPayType.INAPP);
    }

    /**
     * 通用的支付接口
     * @param cpServerId
     * @param cpServerName
     * @param outTradeNo
     * @param payData
     * @param notifyUrl
     * @param extensionInfo
     */
    public void pay(String cpServerId,
                    String cpServerName,
                    String outTradeNo,
                    CommonPayData payData,
                    String notifyUrl,
                    String extensionInfo) {
        // Uses the same INAPP default as the productId overload, but the product details arrive in
        // a CommonPayData object.
        mGameSDKImpl.pay(cpServerId,cpServerName,outTradeNo,payData,notifyUrl,extensionInfo,GpPayType.INAPP);
    }

    /**
     * 订阅商品管理
     * @param activity
     * @param productId  商品id (google商品id)
     */
    public void manageSub(Activity activity,String productId){
        MethodTrackApi.trackMethod("manageSub","productId",productId);
        mGameSDKImpl.manageSub(activity,productId);
    }
    /**
     * Lets the caller choose the GpPayType; the shorter overloads call the same implementation
     * method with INAPP instead.
     */
    public void pay(String cpServerId,
                    String cpServerName,
                    String outTradeNo,
                    String productId,
                    String notifyUrl,
                    String extensionInfo,GpPayType gpPayType) {
        mGameSDKImpl.pay(cpServerId,cpServerName,outTradeNo,productId,notifyUrl,extensionInfo,gpPayType);
    }

    /**
     * 通用的支付接口
     * @param cpServerId
     * @param cpServerName
     * @param outTradeNo
     * @param payData
     * @param notifyUrl
     * @param extensionInfo
     * @param gpPayType
     */
    public void pay(String cpServerId,
                    String cpServerName,
                    String outTradeNo,
                    CommonPayData payData,
                    String notifyUrl,
                    String extensionInfo,GpPayType gpPayType) {
        mGameSDKImpl.pay(cpServerId,cpServerName,outTradeNo,payData,notifyUrl,extensionInfo,gpPayType);
    }
    /**
     * 显示用户协议
     *
     * @param cpServerArea cp服务器地区
     */
    public void showUserAgreement(int cpServerArea) {
        // The int area is converted with String.valueOf because tracking values are strings; for
        // example, 2 is recorded as "2".
        MethodTrackApi.trackMethod("showUserAgreement","cpServerArea", String.valueOf(cpServerArea));
        mGameSDKImpl.showUserAgreement(cpServerArea);
    }

    /**
     * 显示隐私政策
     *
     * @param cpServerArea cp服务器地区
     */
    public void showPrivacyPolicy(int cpServerArea) {
        MethodTrackApi.trackMethod("showPrivacyPolicy","cpServerArea", String.valueOf(cpServerArea));
        mGameSDKImpl.showPrivacyPolicy(cpServerArea);
    }

    /**
     * 显示游戏官方声明
     */
    public void showGameTerms() {
        MethodTrackApi.trackMethod("showGameTerms");
        mGameSDKImpl.showGameTerms();
    }

    /**
     * 通过时间戳查询历史订单列表
     *
     * @param startTime     起始时间戳
     * @param endTime       结束时间戳
     * @param pageSize      每页大小
     * @param nextPageToken 下一页的游标
     */
    public void queryHistoryOrders(final long startTime,final long endTime,final int pageSize,final String nextPageToken) {
        // Sends -1 in the period slot and real timestamps for the range, so only one way of
        // selecting orders is filled. For example, (1000, 2000, 20, "t") is forwarded as (-1,
        // 1000, 2000, 20, "t"). No tracking event is recorded.
        mGameSDKImpl.queryHistoryOrders(-1,startTime,endTime,pageSize,nextPageToken);
    }
    /**
     * 通过时间段查询历史订单列表
     *
     * @param queryPeriod 查询时间段
     *
     *
     */
    public void queryHistoryOrders( int queryPeriod,final int pageSize,final String nextPageToken){
       // Mirrors the overload above: the period is forwarded and both timestamps are -1. For
       // example, (7, 20, null) becomes (7, -1, -1, 20, null).
       mGameSDKImpl.queryHistoryOrders(queryPeriod,-1,-1,pageSize,nextPageToken);
    }

    /**
     *  查询可兑换的道具列表
     */
    public void queryExchangeProducts() {
        MethodTrackApi.trackMethod("queryExchangeProducts");
        mGameSDKImpl.queryExchangeProducts();
    }

    /**
     *  领取兑换道具
     * @param cpServerId 服务器ID
     * @param cpServerName  服务器名称
     * @param outTradeNo  交易ID
     * @param productId 道具ID
     * @param notifyUrl  通知地址
     * @param extensionInfo  扩展信息
     *
     */
    public void receiveExchangeProduct(String cpServerId,
                                       String cpServerName,
                                       String outTradeNo,
                                       String productId,
                                       String notifyUrl,
                                       String extensionInfo) {
        // All six arguments, including notifyUrl and extensionInfo, are tracked before the claim
        // request is forwarded.
        MethodTrackApi.trackMethod("receiveExchangeProduct","cpServerId", cpServerId,"cpServerName", cpServerName,"outTradeNo", outTradeNo,"productId", productId,"notifyUrl", notifyUrl,"extensionInfo",extensionInfo);
        mGameSDKImpl.receiveExchangeProduct( cpServerId,cpServerName,outTradeNo,productId,notifyUrl,extensionInfo);
    }
    /**
     * Appsflyer 事件传递
     *
     * @param context
     * @param eventKey     事件名称
     * @param eventValues  事件的参数
     */
    public void appsflyerTrackEvent(Context context, String eventKey, Map<String, Object> eventValues) {
        // Analytics forwarding is not itself tracked through MethodTrackApi; the same holds for
        // firebaseTrackEvent and internalTrackEvent below.
        mGameSDKImpl.appsflyerTrackEvent(context, eventKey, eventValues);
    }

    /**
     * firebase 事件传递
     *
     * @param context
     * @param eventKey     事件名称
     * @param eventValues  事件的参数
     */
    public void firebaseTrackEvent(Context context, String eventKey, Map<String, Object> eventValues) {
        mGameSDKImpl.firebaseTrackEvent(context, eventKey, eventValues);
    }

    /**
     * 内部事件传递
     *
     * @param eventKey     事件名称
     * @param pageName     页面名称
     * @param moduleName   模块名称
     * @param eventValues  事件的参数
     */
    public void internalTrackEvent(String eventKey,String pageName ,String moduleName,Map<String, Object> eventValues) {
        mGameSDKImpl.internalTrackEvent(eventKey,pageName,moduleName, eventValues);
    }

    /**
     * 调用客服系统
     *
     * @param roleId     角色id
     * @param roleName   角色名称
     * @param cpServerId 服务器id
     * @param customData 自定义字段
     */
    public void customerService(Activity activity, String roleId, String roleName, String cpServerId, String customData) {
        MethodTrackApi.trackMethod("customerService","roleId", roleId,"roleName", roleName,"cpServerId", cpServerId,"customData", customData);
        mGameSDKImpl.customerService(activity, roleId, roleName, cpServerId, customData);
    }

    /**
     * 调用客服系统
     */
    public void customerService() {
        // This no-argument variant forwards without tracking, unlike the five-argument one above.
        mGameSDKImpl.customerService();
    }

    /**
     * 获取用户消息
     *
     * @param userMessagesCallback 获取用户消息回调
     */
    public void fetchUserMessages(IUserMessagesCallback userMessagesCallback) {
        MethodTrackApi.trackMethod("fetchUserMessages");
        // When no delegate is set, the request is skipped and the callback is not invoked.
        if (null != mGameSDKImpl) {
            mGameSDKImpl.fetchUserMessages(userMessagesCallback);
        }
    }

    /**
     * 获取用户绑定信息
     *
     * @param userBindInforCallback 获取用户绑定信息回调
     */
    public void fetchUserBindInfor(IUserBindInforCallback userBindInforCallback) {
        MethodTrackApi.trackMethod("fetchUserBindInfor");
        // Same delegate guard as fetchUserMessages; with no delegate, the callback is not invoked.
        if (null != mGameSDKImpl) {
            mGameSDKImpl.fetchUserBindInfor(userBindInforCallback);
        }
    }

    /**
     * 获取未读信息总量
     */
    public void fetchUnreadMessageCount(MessageCountArrivedCallback messageCountArrivedCallback) {
        MethodTrackApi.trackMethod("fetchUnreadMessageCount");
        mGameSDKImpl.fetchUnreadMessageCount(messageCountArrivedCallback);
    }

    /**
     * 更新客服用户信息
     *
     * @param roleId     角色id
     * @param roleName   角色名称
     * @param cpServerId 服务器id
     * @param customData 自定义字段
     */
    public void updateCSUserInfo(String roleId, String roleName, String cpServerId, String customData) {
        MethodTrackApi.trackMethod("updateCSUserInfo","roleId", roleId,"roleName", roleName,"cpServerId", cpServerId,"customData", customData);
        mGameSDKImpl.updateCSUserInfo(roleId, roleName, cpServerId, customData);
    }

    /**
     * 添加SDK回调
     *
     * @param gsCallback
     */
    public void addCallback(GSCallback gsCallback) {
        // Registers a further GSCallback with the implementation, separate from the one passed to
        // init.
        mGameSDKImpl.addCallback(gsCallback);
    }

    /**
     * 应用上线
     *
     * @param activity
     */
    public void appOnline(Activity activity) {
        // The lifecycle calls appOnline, appOffline and appDestroy are forwarded untracked with
        // the given Activity.
        mGameSDKImpl.appOnline(activity);
    }

    /**
     * 应用下线
     *
     * @param activity
     */
    public void appOffline(Activity activity) {
        mGameSDKImpl.appOffline(activity);
    }

    /**
     * 应用销毁
     *
     * @param activity
     */
    public void appDestroy(Activity activity) {
        mGameSDKImpl.appDestroy(activity);
    }

    /**
     * 调用recaptcha
     */
    public void recaptcha(String url, RecaptchaWindType recaptchaWindType, RecaptchaResultCallBack callback) {
        MethodTrackApi.trackMethod("recaptcha","url", url);
        // Only the URL is tracked; the window type and result callback are passed through as they
        // are.
        mGameSDKImpl.recaptcha(url, recaptchaWindType, callback);
    }

    /**
     * 分享文字到facebook
     */
    public void facebookShare(Activity activity, String content) {
        MethodTrackApi.trackMethod("facebookShare","content", content);
        mGameSDKImpl.facebookShare(activity, content);
    }

    /**
     * 分享图片到facebook
     */
    public void facebookShare(Activity activity, Uri uri) {
        // A null Uri is tracked as the text "null" instead of calling toString on it, and the null
        // itself is still forwarded to the implementation.
        MethodTrackApi.trackMethod("facebookShare","uri", uri != null ? uri.toString() : "null");
        mGameSDKImpl.facebookShare(activity, uri);
    }

    /**
     * 分享文字到twitter
     */
    public void twitterShare(Activity activity, String content) {
        MethodTrackApi.trackMethod("twitterShare","content", content);
        mGameSDKImpl.twitterShare(activity, content);
    }

    /**
     * 同时分享文字和图片到twitter
     */
    public void twitterShare(Activity activity, String content, Uri uri) {
        // Content is tracked as given, and the Uri uses the same null-to-"null" substitution as
        // facebookShare.
        MethodTrackApi.trackMethod("twitterShare","content", content,"uri", uri != null ? uri.toString() : "null");
        mGameSDKImpl.twitterShare(activity, content, uri);
    }


    /**
     * 获取UDID
     */
    public String getUDID() {
        // Returns the implementation's identifier as is, without a tracking event.
        return mGameSDKImpl.getUDID();
    }

    /**
     * 获取AdExt
     */
    public String getAdExt(Context context) {
        // Prefers the value held by GameModel and falls back to the assets value only when that
        // value is null or empty and a context is given. For example, an empty stored value with a
        // non-null context yields the assets value, while a null context keeps the empty value.
        String adExt = GameModel.getAdExt();
        if (TextUtils.isEmpty(adExt) && context != null) {
            adExt = GameModel.getAssetsExt(context);
        }
        // The tracked value substitutes an empty string for null, matching what the method
        // returns.
        MethodTrackApi.trackMethod("getAdExt","adExt", adExt != null ? adExt : "");

        // The result is never null: if neither source yields a value, the caller gets an empty
        // string.
        if (adExt == null) {
            return "";
        } else {
            return adExt;
        }
    }

    public void switchAccount() {
        MethodTrackApi.trackMethod("switchAccount");
        mGameSDKImpl.switchAccount();
    }

    /**
     * 获取夜间推送
     *
     * @return
     */
    public boolean getNightPushEnabled() {
        // The night-push getter and setter below forward to the implementation without tracking.
        return mGameSDKImpl.getNightPushEnabled();
    }

    /**
     * 设置夜间推送
     *
     * @param enable
     */
    public void setNightPushEnabled(boolean enable) {
        mGameSDKImpl.setNightPushEnabled(enable);
    }

    /**
     * 保存特定扩展字段
     *
     * @param extraInfo 扩展字段内容
     */
    public void setGameExtraInfo(Map<String, String> extraInfo) {
        // The map is tracked in its toString form and stored in GameExtraInfo rather than passed
        // to the implementation. The QR login callbacks below read
        // GameExtraInfo.isCloseQRLoginToast to decide whether to show toasts.
        MethodTrackApi.trackMethod("setGameExtraInfo","extraInfo", extraInfo != null ? extraInfo.toString() : "null");
        GameExtraInfo.setGameExtraInfo(extraInfo);
    }


    public void queryProductSkuDetails(Context context, ArrayList<String> productIdList, GpPayType gpPayType) {
        // Tracking is wrapped so that an exception while building or sending the event cannot stop
        // the SKU query that follows.
        try {
            MethodTrackApi.trackMethod("queryProductSkuDetails","productIdList", productIdList != null ? productIdList.toString() : "null","gpPayType",gpPayType != null ? gpPayType.name() : "null");
        }catch (Exception e){
            // tracking failures are ignored
        }
        mGameSDKImpl.queryProductSkuDetails(context, productIdList, gpPayType);
    }

    /**
     * 开启存档管理
     *
     * @param activity          Activity
     * @param localFilePath     需要备份存档文件的手机路径。（上传和更新的时候会用)
     * @param localArchiveDesc  新存档描述。（上传和更新的时候会用)
     * @param localArchiveTime  新存档时间戳。（上传和更新的时候会用）
     * @param callback          callback回调。
     */
    public void openArchiveManager(Activity activity, String localFilePath, String localArchiveDesc, long localArchiveTime,GSGameSdkCallbackListener callback) {
        // The archive operations (open, fetch, upload, download, delete) are forwarded untracked,
        // and their results arrive only through the GSGameSdkCallbackListener.
        mGameSDKImpl.openArchiveManager(activity,localFilePath,localArchiveDesc,localArchiveTime,callback);
    }


    /**
     * 获取所有存档信息（是否可以上传、下载存档等功能）
     *
     * @param activity  Activity
     * @param callback  callback回调。
     */
    public void fetchArchiveInfo(Activity activity ,GSGameSdkCallbackListener callback) {
        mGameSDKImpl.fetchArchiveInfo(activity,callback);
    }

    /**
     * 存档上传( 保存备份:上传存档到指定槽位中)
     *
     * @param activity              Activity
     * @param localFilePath         需要备份存档文件的手机路径。
     * @param localArchiveDesc      新存档描述。
     * @param localArchiveTime      新存档时间戳。
     * @param archiveSlot           存档指定槽位中
     * @param callback              callback回调。
     */
    public void uploadArchive(Activity activity,String localFilePath,String localArchiveDesc,long localArchiveTime ,String archiveSlot, GSGameSdkCallbackListener callback) {
        // localArchiveTime is passed through unchanged as a long, and archiveSlot names the target
        // slot as a string.
        mGameSDKImpl.uploadArchive(activity,localFilePath,localArchiveDesc,localArchiveTime,archiveSlot,callback);
    }

    /**
     * 存档下载（读取备份：下载存档列表中指定存档）
     *
     * @param activity      Activity
     * @param archiveId     存档id
     * @param localFilePath 存档保存的手机路径
     * @param callback      callback回调。
     */
    public void  downloadArchive(Activity  activity,String archiveId,String localFilePath,GSGameSdkCallbackListener callback) {
        mGameSDKImpl.downloadArchive(activity,archiveId,localFilePath,callback);
    }
    /**
     * 存档删除（存档删除：删除指定id存档）
     *
     * @param activity   Activity
     * @param archiveId  存档id
     * @param callback   callback回调。
     */
    public void  deleteArchive(Activity activity,String archiveId,GSGameSdkCallbackListener callback) {
        mGameSDKImpl.deleteArchive(activity,archiveId,callback);
    }

    /**
     * 触发画面监控、公告
     *
     * @param triggerId 触发点id
     * @param duration  时长
     */
    public void triggerScreenMonitor(String triggerId, int duration,final Map<String,String> extra) {
        MethodTrackApi.trackMethod("triggerScreenMonitor", "triggerId", triggerId,"duration",String.valueOf(duration),"extra",extra != null ? extra.toString() : "null");
        // Handled by the static ScreenMonitorManager rather than the implementation; the duration
        // is tracked as its decimal string, so 30 becomes "30".
        ScreenMonitorManager.triggerScreenMonitor(triggerId, duration,extra);
    }

    /**
     * 查询支付data
     *
     * @param activity  Activity
     */
    public void queryPayDetails(Activity activity, GameSdkCallbackListener gameSdkCallbackListener){
        MethodTrackApi.trackMethod("queryPayDetails");
        // Pay data is requested from PayService rather than the implementation and delivered to
        // the given listener.
        PayService.INSTANCE.getPayData(gameSdkCallbackListener);
    }


    /**
     * 获取用户各入口的红点数据
     * @param userInformationCollectionCallback 获取用户各入口的数据回调
     */
    public void fetchUserRedDotInformation(IUserInformationCollectionCallback userInformationCollectionCallback){
        MethodTrackApi.trackMethod("fetchUserRedDotInformation");
        // Delegates to the UserRedDotInformationManager singleton, which reports the per-entry
        // data through the callback.
        UserRedDotInformationManager.getInstance().fetchUserRedDotInformation(userInformationCollectionCallback);
    }

    /**
     * 设置自定义key
     * @param customKeys 自定义key的map
     */
    public void crashlyticsSetCustomKeys(Map<String, String> customKeys){
        // The Crashlytics calls here and below go straight to FireBaseService and, unlike most
        // methods, record no tracking event.
        FireBaseService.INSTANCE.crashlyticsSetCustomKeys(customKeys);
    }

    /**
     * 设置用户id
     * @param identifier 用户ID
     */
    public void crashlyticsSetUserId(String identifier) {
        FireBaseService.INSTANCE.crashlyticsSetUserId(identifier);
    }

    /**
     * 设置记录打印
     * @param message 日志string
     */
    public void crashlyticsLog(String message) {
        FireBaseService.INSTANCE.crashlyticsLog(message);
    }

    /**
     * 记录上报
     * @param throwable 自定义记录上报
     */
    public void crashlyticsRecordException(Throwable throwable) {
        FireBaseService.INSTANCE.crashlyticsRecordException(throwable);
    }

    /**
     * 打开内部webView
     * @param url 打开URL
     * @param isFullScreen 是否全屏
     * @param extraParam 额外参数
     * @param showToolbar 展示导航栏
     * @param listener 关闭时回调
     */
    public void openWebContainer(
            final Context context,
            final String url,
            final boolean isFullScreen,
            final Map<String, String> extraParam,
            final boolean showToolbar,
            final CallbackListener listener) {
        try {
            // As in queryProductSkuDetails, tracking errors are swallowed so the web container
            // still opens.
            MethodTrackApi.trackMethod("openWebContainer","url", url,"isFullScreen", String.valueOf(isFullScreen),"extraParam", extraParam != null ? extraParam.toString() : "null","showToolbar", String.valueOf(showToolbar));
        }catch (Exception e){
            // tracking failures are ignored
        }
        // The close listener is registered under a fixed key before the container opens, so a
        // close event raised by the container can reach it; every call registers under the same
        // key again.
        CallbackManager.getInstance().registerCallback("callback_web_container_close", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                // The Bundle delivered on close is passed unchanged to the caller's onSuccess.
                listener.onSuccess(bundle);
            }
        });

        // The configuration is an anonymous WebContainerConfig whose methods read the final
        // parameters captured from this call.
        WebContainerEntrance.open(context, url, new WebContainerConfig() {
            @Override
            public int sizeModel() {
                // Returns 1 when isFullScreen is true and 5 otherwise.
                return isFullScreen ? 1 : 5;
            }

            @Override
            public Object urlExtraParamsObject() {
                return super.urlExtraParamsObject();
            }

            @Override
            public Map<String, String> extraParams() {
                return extraParam;
            }

            @Override
            public boolean showToolbar() {
                return showToolbar;
            }

            @Override
            public boolean autoCarryExtraParams() {
                // autoCarryExtraParams and enableClose are both fixed to true, whatever the caller
                // passes.
                return true;
            }

            @Override
            public boolean enableClose() {
                return true;
            }
        });
    }
    /**
     * 获取位置信息
     *
     * @param activity
     */
    public void getLocationInfo(final Activity activity, final LocationManagerCallback callback) {
        // Any exception from tracking or from the location request is caught and printed instead
        // of reaching the caller.
        try {
            MethodTrackApi.trackMethod("getLocationInfo");
            mGameSDKImpl.getLocationInfo(activity,callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册event监听回调
     * @param callback
     */
    public void listenMessageFromWebContainer(final MessageCallback callback) {
        MethodTrackApi.trackMethod("listenMessageFromWebContainer");
        GsLogicEventHelper.listenFromWebContainer(new EventListener() {
            @Override
            public void onEvent(Object... objects) {
                // Only events whose first argument is a String are delivered. A null callback, a
                // null or empty array, or a non-string payload is dropped silently. The message is
                // tracked only after the callback returns.
                if (callback != null && objects != null && objects.length > 0 && objects[0] instanceof String) {
                    callback.onEvent((String) objects[0]);
                    MethodTrackApi.trackMethod("getMessageFromWebContainer","message", (String) objects[0]);
                }
            }
        });
    }

    /**
     * 发送event消息
     * @param message
     */
    public void sendMessageToWebContainer(String message) {
        MethodTrackApi.trackMethod("sendMessageToWebContainer","message", message);
        // The message is tracked before it is sent, so the event is logged even if sending fails.
        GsLogicEventHelper.sendMessageToWebContainer(message);
    }

    /**
     * 扫码登录：扫码成功后校验二维码，需要时重新扫码
     * @param cpCallBack scan失败回调
     */
    public void scanLoginQRCode(final Callback cpCallBack) {
        MethodTrackApi.trackMethod("scanLoginQRCode");
        // The current Activity is captured once, before scanning, and the later QR check runs
        // against that Activity rather than whichever is in front when the scan completes.
        final Activity activity = CommonActivityUtils.getCurrentActivity();
        LoginQRScanService.INSTANCE.scanQRCode(new Callback() {
            @Override
            public void onSuccess(String data) {
                // An empty scan result is ignored, so in that case neither onSuccess nor onFailed
                // reaches the caller.
                if (!TextUtils.isEmpty(data)) {
                    // The retry listener is registered before the check starts, so a retry request
                    // raised during checking can already trigger a new scan.
                    retryScanLoginQRCode(cpCallBack);
                    checkLoginQRCode(activity, data, cpCallBack);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // Scan failures go straight to the caller with the code and message received.
                if (cpCallBack != null) {
                    cpCallBack.onFailed(code, message);
                }
            }
        });
    }

    private void retryScanLoginQRCode(final Callback cpCallBack) {
        CallbackManager.getInstance().registerCallback("key_qrlogin_again", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                // The code is read as a string. A bundle holding "710001" starts a new scan with
                // the same caller callback, and any other value is ignored here.
                if (TextUtils.equals(bundle.getString("code"), String.valueOf(710001))) {
                    if (cpCallBack != null) {
                        scanLoginQRCode(cpCallBack);
                    }
                }
            }
        });
    }

    private void checkLoginQRCode(final Activity activity, String qrCodeContent, final Callback callback) {
        // Failure listener: for every code it calls the caller's onFailed with the code and
        // message, and for the listed codes it first shows the message as a toast.
        CallbackManager.getInstance().registerCallback("key_qrlogin", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                int code = bundle.getInt("code");
                if (callback != null) {
                    String message = bundle.getString("message");
                    // For example, code 710002 with message "x" shows a toast and then calls
                    // onFailed(710002, "x"), while a code outside the list, such as 5, only calls
                    // onFailed. No toast appears if the message is empty or GameExtraInfo turns QR
                    // login toasts off.
                    if (code == 710000
                            || code == 710001
                            || code == 710002
                            || code == 710003
                            || code == 710008
                            || code == -101
                            || code == 710012
                            || code == -400
                    ) {
                        // 展示错误提示
                        if (!TextUtils.isEmpty(message) && !GameExtraInfo.isCloseQRLoginToast()) {
                            ToastUtils.showToast(message);
                        }
                    }
                    callback.onFailed(code, message);
                }
            }
        });

        // Success listener: only code 0 counts, and any other code on this key is ignored. On
        // success it shows a localized toast when toasts are enabled, then calls onSuccess with an
        // empty string.
        CallbackManager.getInstance().registerCallback("key_qrlogin_success", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                int code = bundle.getInt("code");
                if (callback != null && code == 0) {
                    // 展示成功提示
                    if (!GameExtraInfo.isCloseQRLoginToast()) {
                        // Falls back to empty toast text when no application context is available.
                        ToastUtils.showToast(GameModel.getApplicationContext() != null ? ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_qr_login_success") : ""); // 二维码登录成功
                    }
                    callback.onSuccess("");
                }
            }
        });
        // The check starts only after both listeners are registered, so a result delivered
        // straight away still finds them.
        LoginQRScanService.INSTANCE.checkQRCode(activity, qrCodeContent);
    }

    /**
     * 推荐游戏间跳转
     *
     * @param context
     * @param schemeUrl
     * @param webUrl
     */
    public void openThirdApp(Context context, String schemeUrl, String webUrl) {
        MethodTrackApi.trackMethod("openThirdApp","schemeUrl", schemeUrl,"webUrl", webUrl);
        // Both URLs are tracked and forwarded unchanged to the implementation.
        mGameSDKImpl.openThirdApp(context,schemeUrl,webUrl);
    }


    /**
     * 获取登录操作的国家信息
     * @return 国家信息字符串
     */
    public String fetchLoginCountryDataString() {
        MethodTrackApi.trackMethod("fetchLoginCountryDataString");
        // Returns the implementation's string unchanged once the call has been tracked.
        return mGameSDKImpl.fetchLoginCountryDataString();
    }

    /**
     * 设置Application
     * @param application
     */
    public static void applicationAttach(Application application) {
        // This method is static and does not touch the singleton, so it can run before
        // getInstance. A null application returns early without a tracking event.
        if (application == null) {
            return;
        }
        MethodTrackApi.trackMethod("applicationAttach");
        ApplicationUtils.applicationAttach(application);
    }

}
