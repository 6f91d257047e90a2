/*
 * Gives every method of the IJalnoVel, IJalnoVelMiscExt, IJalnoVelAccountMrgExt, IJalnoVelCloudStorageExt
 * and IJalnoVelGoogleExt contracts a body that does nothing, so one object can be passed to any code
 * that expects those interfaces. The class has no fields, so the order of calls among init, login,
 * pay and the lifecycle or splash hooks changes nothing. Listener and callback arguments are never
 * stored or invoked, so a caller that waits on a callback gets no answer from this class. Each
 * method with a result returns a fixed constant: null for objects and strings, false for booleans.
 */
package com.game.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;

import com.jalnovel.android.accountmgr.ext.base.IJalnoVelAccountMrgExt;
import com.jalnovel.android.accountmgr.ext.listener.IMessageCountArrivedListener;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.cloudstorage.ext.base.IJalnoVelCloudStorageExt;
import com.jalnovel.android.google.ext.base.IJalnoVelGoogleExt;
import com.jalnovel.android.google.ext.callback.IExchangeProductQueryListener;
import com.jalnovel.android.google.ext.callback.IExchangeProductReceiveListener;
import com.jalnovel.android.google.ext.callback.IProductSkuDetailsListener;
import com.jalnovel.android.google.ext.callback.IUserInformationBindListener;
import com.jalnovel.android.main.shell.base.IJalnoVel;
import com.jalnovel.android.main.shell.callback.ExiterListener;
import com.jalnovel.android.main.shell.callback.InitListener;
import com.jalnovel.android.main.shell.callback.MessageCallback;
import com.jalnovel.android.main.shell.callback.OrderListListener;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.callback.UserInfoListener;
import com.jalnovel.android.main.shell.callback.UserListener;
import com.jalnovel.android.main.shell.callback.XSignalCallback;
import com.jalnovel.android.main.shell.model.ChannelInfo;
import com.jalnovel.android.main.shell.model.GameData;
import com.jalnovel.android.main.shell.model.LegacyGameInfo;
import com.jalnovel.android.main.shell.model.OrderInfo;
import com.jalnovel.android.main.shell.model.TrackType;
import com.jalnovel.android.misc.ext.base.IJalnoVelMiscExt;
import com.jalnovel.android.misc.ext.callback.LiveShareActionCallback;
import com.jalnovel.android.misc.ext.callback.LiveVideoActionCallback;
import com.jalnovel.android.misc.ext.callback.ShareResultListener;
import com.jalnovel.android.misc.ext.model.GameRecaptchaWindType;
import com.jalnovel.android.misc.ext.model.SceneOrientation;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简单实现类，作为接入模板回调，请根据需要自行修改回调内容
 */
public class SimpleGameSdkImpl implements IJalnoVel, IJalnoVelMiscExt, IJalnoVelAccountMrgExt,
        IJalnoVelCloudStorageExt, IJalnoVelGoogleExt {

    /**
     * IJalnoVel 接口实现
     */
    @Override
    public void init(Activity activity, InitListener initListener) {

    }

    /**
     * The listener is dropped, not kept in a field, so later login, logout or switchUser calls
     * would have nothing to notify; storing it is the first step before any result can be reported
     * through it.
     */
    @Override
    public void setUserListener(UserListener userListener) {

    }

    /**
     * userInfoListener is never called, so the caller receives no result at all, neither empty
     * data nor a failure.
     */
    @Override
    public void getUserInfo(UserInfoListener userInfoListener) {

    }

    /**
     * Does nothing, so no login screen appears and no listener hears of a login.
     */
    @Override
    public void login(Activity activity) {

    }

    /**
     * loginSource is not read, so this overload acts exactly like login(Activity): neither one
     * does anything.
     */
    @Override
    public void login(Activity gameActivity, int loginSource) {

    }

    /**
     * Nothing is signed out and no listener is told, since no listener is kept.
     */
    @Override
    public void logout(Activity activity) {

    }

    @Override
    public void switchUser(Activity activity) {

    }

    /**
     * accountId, gameId and token are not checked or sent, so null or empty values cause no error.
     */
    @Override
    public void openAccountCenter(String accountId, String gameId, String token) {

    }

    @Override
    public void loginByQRCode(Activity activity) {

    }

    /**
     * IllegalStateException is declared but no line throws it, and payListener is never told of
     * success, failure or cancel.
     */
    @Override
    public void pay(Activity activity, OrderInfo orderInfo, PayListener payListener) throws IllegalStateException {

    }

    /**
     * page and pageSize are not read, so asking for page 2 of size 20 or page 1 of size 10 ends
     * the same way, with no call to orderListListener.
     */
    @Override
    public void queryHistoryOrders(Activity activity, int page, int pageSize, String orderStatus, OrderListListener orderListListener) {

    }

    /**
     * The strings and map are not read or forwarded, so a null map is accepted without error.
     */
    @Override
    public void trackEvent(Context gameActivity, TrackType trackType, String eventPosition, String result, String name, Map<String, Object> map) {

    }

    /**
     * Same as the longer overload: nothing is recorded.
     */
    @Override
    public void trackEvent(Context gameActivity, TrackType trackType, String name, Map<String, Object> map) {

    }

    /**
     * exiterListener is never called, so a caller that quits only from inside that callback will
     * not quit through this class.
     */
    @Override
    public void exit(Activity activity, ExiterListener exiterListener) {

    }

    @Override
    public String getAdInfo(Activity activity) {
        // Returns null, so callers need a null check before using the ad info string.
        return null;
    }

    @Override
    public String getDeviceId(Activity activity) {
        // Returns null rather than an empty string for the device id.
        return null;
    }

    @Override
    public boolean isTaTAdChannel(Activity activity) {
        // Always false, so any caller branching on it always takes the false branch.
        return false;
    }

    /**
     * Role details are not kept; a later notifyGameData call sees nothing from here.
     */
    @Override
    public void createRole(Activity activity, String serverId, String roleId, String roleName, String roleLevel) {

    }

    @Override
    public ChannelInfo getChannelInfo() {
        // Returns null; reading a field of the result without a check throws NullPointerException.
        return null;
    }

    /**
     * extraInfo is not copied or kept, so later changes to the caller's map have no effect here.
     */
    @Override
    public void setGameExtraInfo(Map<String, String> extraInfo) {

    }

    /**
     * gameData is neither read nor kept.
     */
    @Override
    public void notifyGameData(Activity activity, GameData gameData) {

    }

    /**
     * forcePopup is not read, so passing true shows nothing.
     */
    @Override
    public void onGameAddiction(String notifyType, Map<String, String> extraData, boolean forcePopup) {

    }


    /**
     * IJalnoVelCloudStorage 接口实现，如⽆对应SDK集成无需实现
     */
    @Override
    public void openArchiveManager(Activity activity, String title, String archiveFileType, long archiveFileLimitSizeMB, JalnoVelListener jalnoVelListener) {

    }

    /**
     * localFilePath is never opened, so a missing file raises no error, and listener is not
     * called.
     */
    @Override
    public void uploadArchive(Activity activity, String localFilePath, String localArchiveDesc, long localArchiveTime, String archiveSlot, JalnoVelListener listener) {

    }

    @Override
    public void deleteArchive(Activity activity, String archiveFileType, JalnoVelListener jalnoVelListener) {

    }

    /**
     * archiveUUID is not looked up and nothing is written to the device.
     */
    @Override
    public void downloadArchive(Activity activity, String archiveFileType, String archiveUUID, JalnoVelListener jalnoVelListener) {

    }

    /**
     * jalnoVelListener is never called, so no archive list is returned.
     */
    @Override
    public void fetchArchiveInfo(Activity activity, JalnoVelListener jalnoVelListener) {

    }

    /**
     * hook lifecycle methods
     */
    @Override
    public void onApplicationCreated(Application app) {

    }

    /**
     * context is not wrapped or stored.
     */
    @Override
    public void attachBaseContext(Context context) {

    }

    /**
     * savedInstanceState is not read, so a recreated activity is treated like a fresh one.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    /**
     * outState is left unchanged; with no fields there is nothing of this class to restore.
     */
    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * requestCode, resultCode and data are not matched against anything, so results from other
     * screens are ignored too.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * grantResults is not read, so a denied permission and a granted one end the same way.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    /**
     * newConfig is ignored, so orientation or locale changes reach no handler here.
     */
    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void notifyZone(Activity activity, String serverId, String serverName, String roleId, String roleName) {

    }

    @Override
    public void openMiniProgram(String appId, String path) {

    }

    /**
     * jalnoVelListener is never called, so no id is ever delivered.
     */
    @Override
    public void getOaid(JalnoVelListener jalnoVelListener) {

    }

    @Override
    public LegacyGameInfo getLegacyGameInfo(Activity activity) {
        // Returns null for the legacy game info.
        return null;
    }

    @Override
    public void openReview() {

    }

    @Override
    public void startPush(JalnoVelListener jalnoVelListener) {

    }

    /**
     * urlString is not loaded; isBlock, isPull and titleAndColorMap are not read.
     */
    @Override
    public void openWebContainer(Context context, String urlString, boolean isBlock, Map<String, String> titleAndColorMap, boolean isPull, JalnoVelListener jalnoVelListener) {

    }

    @Override
    public void showUserProtocol(Activity activity, int protocolType) {

    }

    @Override
    public void showPrivacyProtocol(Activity activity, int protocolType) {

    }

    @Override
    public void showCustomerService(Activity activity, String zoneId, String serverId, String userId) {

    }

    /**
     * extraParam and showToolbar are not read, and listener is not called.
     */
    @Override
    public void showCustomerService(Activity activity, boolean isFullScreen, Map<String, String> extraParam, boolean showToolbar, JalnoVelListener listener) {

    }

    @Override
    public void updateCSUserInfo(Activity activity, String zoneId, String serverId, String userId) {

    }

    /**
     * No polling starts and listener never receives a count.
     */
    @Override
    public void updateUnReadMessagePolling(Activity activity, String zoneId, String serverId, String userId, IMessageCountArrivedListener listener) {

    }

    @Override
    public void fetchCSUnreadMessageCount(IMessageCountArrivedListener listener) {

    }

    @Override
    public void crashlyticsSetUserId(String userId) {

    }

    @Override
    public void crashlyticsLog(String message) {

    }

    @Override
    public void crashlyticsSetCustomKeys(Map<String, String> customKeysAndValues) {

    }

    /**
     * throwable is neither recorded nor rethrown, so the caller carries on as if nothing happened.
     */
    @Override
    public void crashlyticsRecordException(Throwable throwable) {

    }

    @Override
    public void refreshLiveVideoState(String roomId, String accountId, String accountType, String status) {

    }

    @Override
    public boolean openLiveVideo(Activity activity, Point openPosition, SceneOrientation sceneOrientation, String scene) {
        // Returns false for both openLiveVideo overloads, so a caller reading the result sees the
        // video as not opened.
        return false;
    }

    @Override
    public boolean openLiveVideo(Activity activity, Point openSize, Point openPosition) {
        return false;
    }

    @Override
    public void closeLiveVideo() {

    }

    @Override
    public boolean reopenLiveVideoFromBackground() {
        // Returns false, so callers see nothing reopened.
        return false;
    }

    @Override
    public void registerLiveVideoActionCallback(LiveVideoActionCallback liveVideoActionCallback) {

    }

    /**
     * The list and callback are dropped; no share action is registered.
     */
    @Override
    public void setLiveShareActionCallback(List<Map<String, String>> list, LiveShareActionCallback liveShareActionCallback) {

    }

    @Override
    public void setLivePanelOrigin(Point point, SceneOrientation sceneOrientation) {

    }

    @Override
    public void listenMessageFromWebContainer(MessageCallback messageCallback) {

    }

    /**
     * jsonData is not parsed, so malformed JSON raises no error.
     */
    @Override
    public void sendMessageToWebContainer(String jsonData) {

    }

    @Override
    public void share(Activity gameActivity, ShareParam shareParam, ShareResultListener shareResultListener) {

    }

    /**
     * sharePlatform is not read, so this overload acts like the one without it.
     */
    @Override
    public void share(Activity gameActivity, SharePlatform sharePlatform, ShareParam shareParam, ShareResultListener shareResultListener) {

    }

    @Override
    public void setXSignalCallback(XSignalCallback xSignalCallback) {

    }

    @Override
    public void scanLoginQRCode(JalnoVelListener jalnoVelListener) {

    }

    @Override
    public void scanQrCode(JalnoVelListener jalnoVelListener) {

    }

    /**
     * code is not resolved and jalnoVelListener is not called.
     */
    @Override
    public void openUri(String code, JalnoVelListener jalnoVelListener) {

    }

    @Override
    public void trackBIEvent(boolean hasPreset, String eventName, String presetName, Map<String, String> map) {

    }

    @Override
    public void getPremiumCustomer(JalnoVelListener jalnoVelListener) {

    }

    @Override
    public void getLocationInfo(Activity activity, JalnoVelListener jalnoVelListener) {

    }

    @Override
    public String getFingerprint() {
        // Returns null for the fingerprint, never an empty string.
        return null;
    }

    @Override
    public void fetchUserMessages(JalnoVelListener jalnoVelListener) {

    }

    @Override
    public void fetchUserRedDotInformation(JalnoVelListener jalnoVelListener) {

    }

    @Override
    public void showQuestionnaire(String landingPageUrl, String screenOrientation) {

    }

    @Override
    public void landingPageBtnClicked(String pageId, String btnId, String btnName, String locationId) {

    }

    @Override
    public void landingPageDidShow(String pageId, String btnId, String time) {

    }

    /**
     * event is not checked and jalnoVelListener is not called.
     */
    @Override
    public void showRecaptcha(String event, GameRecaptchaWindType gameRecaptchaWindType, JalnoVelListener jalnoVelListener) {

    }

    /**
     * map is not read or kept.
     */
    @Override
    public void triggerAudioCheck(HashMap<String, String> map) {

    }

    /**
     * param and extraInfo are not read, so any int, zero or negative included, is accepted.
     */
    @Override
    public void triggerScreenMonitor(String event, int param, Map<String, String> extraInfo) {

    }

    @Override
    public void doTaTUpdateGame(Activity activity, JalnoVelListener jalnoVelListener) {

    }

    /**
     * IJalnoVelAccountMrg 接口实现
     */
    @Override
    public void closeAccount(String accountId, JalnoVelListener listener) {

    }

    /**
     * IJalnoVelGoogle 接口实现
     */
    @Override
    public void requestCalendarPermissionAndAddReminder(Activity activity, String title, String description,
                                                        long startTimeMillis, long endTimeMillis, int triggerMinutes, JalnoVelListener listener) {

    }

    /**
     * startTimeMillis, endTimeMillis and triggerMinutes are not checked, so an end before its
     * start raises no error and no reminder is created.
     */
    @Override
    public void addCalendarReminder(Activity activity, String title, String description, long startTimeMillis,
                                    long endTimeMillis, int triggerMinutes, JalnoVelListener listener) {

    }

    @Override
    public void checkCalendarPermission(Activity activity, String calendarId, JalnoVelListener listener) {

    }

    @Override
    public void requestCalendarPermission(Activity activity, String calendarId, JalnoVelListener listener) {

    }

    @Override
    public void exchangeFreeUrl(Activity activity, String freeId, JalnoVelListener listener) {

    }

    @Override
    public void manageSub(Activity activity, String transId) {

    }

    /**
     * skuIdList is not read, so an empty list and a list of three ids end the same way, with no
     * call to listener.
     */
    @Override
    public void queryProductSkuDetails(Activity activity, ArrayList<String> skuIdList, PayType payType, IProductSkuDetailsListener listener) {

    }

    /**
     * pcode, productId, platformId and param1 to param3 are not read; listener is not called.
     */
    @Override
    public void receiveExchangeProduct(Activity activity, String pcode, String productId, String platformId,
                                       String param1, String param2, String param3, IExchangeProductReceiveListener listener) {

    }

    @Override
    public void queryExchangeProducts(Activity activity, IExchangeProductQueryListener listener) {

    }

    @Override
    public void startUserInformationBinding(Activity activity, IUserInformationBindListener listener) {

    }

    /**
     * Returns false on every call; the meaning of false is up to the splash activity that calls
     * it.
     */
    @Override
    public boolean onSplashCreate(Activity splashActivity, Bundle bundle) {
        return false;
    }

    /**
     * This and the splash hooks below do nothing, so the splash activity's lifecycle passes
     * through unchanged.
     */
    @Override
    public void onSplashRestart(Activity splashActivity) {

    }

    @Override
    public void onSplashNewIntent(Activity splashActivity, Intent intent) {

    }

    @Override
    public void onSplashStart(Activity splashActivity) {

    }

    @Override
    public void onSplashResume(Activity splashActivity) {

    }

    @Override
    public void onSplashPause(Activity splashActivity) {

    }

    @Override
    public void onSplashStop(Activity splashActivity) {

    }

    /**
     * bundle is left unchanged.
     */
    @Override
    public void onSplashSaveInstanceState(Activity splashActivity, Bundle bundle) {

    }

    @Override
    public void onSplashDestroy(Activity splashActivity) {

    }

    /**
     * requestCode, resultCode and intent are not read.
     */
    @Override
    public void onSplashActivityResult(Activity splashActivity, int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onSplashConfigurationChanged(Activity splashActivity, Configuration configuration) {

    }

    /**
     * landingPageUrl is not fetched and jalnoVelListener is not called.
     */
    @Override
    public void requestLandingPageAssets(String landingPageUrl, String screenOrientation, JalnoVelListener jalnoVelListener) {

    }

    /**
     * packageName is not used to start any app, so an app that is not installed raises no error.
     */
    @Override
    public void openThirdApp(Activity activity, String packageName, String extra1, String extra2) {

    }
}
