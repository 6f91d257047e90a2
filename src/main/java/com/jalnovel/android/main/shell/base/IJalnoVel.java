/*
 * Declares the full contract an SDK implementation offers a game: setup, login and account flows,
 * payment and order history, event tracking, web-container messaging and agreement screens. It
 * also has hooks mirroring the Android Application and Activity lifecycle, each receiving the
 * Activity or Context explicitly. Most outcomes are reported through listener arguments. Only a
 * few methods return a value directly: getChannelInfo, getDeviceId, getAdInfo and
 * getLegacyGameInfo.
 */
package com.jalnovel.android.main.shell.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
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

import java.util.HashMap;
import java.util.Map;

public interface IJalnoVel {
    void init(Activity activity, InitListener initListener);
    void setUserListener(UserListener userListener);
    void getUserInfo(UserInfoListener userInfoListener);
    void login(Activity activity);
    /**
     * Overload carrying a loginSource code alongside the Activity; the meaning of each code is
     * left to the implementation.
     */
    void login(Activity gameActivity, int loginSource);
    void logout(Activity activity);
    void switchUser(Activity activity);
    void openAccountCenter(String accountId, String gameId, String token);
    /**
     * IllegalStateException is unchecked, so the throws clause documents a possible failure
     * without forcing callers to catch it.
     */
    void pay(Activity activity, OrderInfo orderInfo, PayListener payListener) throws IllegalStateException;
    /**
     * Results come back through orderListListener as one page of HistoryOrderModel, plus hasMore
     * and nextPageToken for fetching the following page.
     */
    void queryHistoryOrders(Activity activity, int page, int pageSize, String orderStatus, OrderListListener orderListListener);
    void trackEvent(Context gameActivity, TrackType trackType, String eventPosition, String result, String name, Map<String, Object> map);
    /**
     * Shorter overload without eventPosition and result.
     */
    void trackEvent(Context gameActivity, TrackType trackType, String name, Map<String, Object> map);
    void exit(Activity activity, ExiterListener exiterListener);
    String getAdInfo(Activity activity);
    String getDeviceId(Activity activity);
    void createRole(Activity activity, String serverId, String roleId, String roleName, String roleLevel);
    ChannelInfo getChannelInfo();
    void setGameExtraInfo(Map<String, String> extraInfo);
    void notifyGameData(Activity activity, GameData gameData);

    // ─── lifecycle hooks ───
    void onApplicationCreated(Application app);
    /**
     * Takes a plain Context, the form Android passes to attachBaseContext before any Activity
     * exists.
     */
    void attachBaseContext(Context context);
    void onCreate(Activity activity, Bundle savedInstanceState);
    void onRestart(Activity activity);
    void onNewIntent(Activity activity, Intent intent);
    void onStart(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onStop(Activity activity);
    void onSaveInstanceState(Activity activity, Bundle outState);
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    /**
     * permissions and grantResults are parallel arrays, as Android passes them: grantResults[i] is
     * the outcome for permissions[i].
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
    void onWindowFocusChanged(Activity activity, boolean hasFocus);
    void onDestroy(Activity activity);
    void onBackPressed(Activity activity);
    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void notifyZone(Activity activity, String serverId, String serverName, String roleId, String roleName);
    LegacyGameInfo getLegacyGameInfo(Activity activity);
    void openWebContainer(Context context, String urlString, boolean isBlock, Map<String, String> titleAndColorMap, boolean isPull, JalnoVelListener jalnoVelListener);
    void showUserProtocol(Activity activity, int protocolType);
    void showPrivacyProtocol(Activity activity, int protocolType);
    void listenMessageFromWebContainer(MessageCallback messageCallback);
    void sendMessageToWebContainer(String jsonData);
    void setXSignalCallback(XSignalCallback xSignalCallback);
    void openUri(String code, JalnoVelListener jalnoVelListener);
    /**
     * Takes a concrete HashMap, unlike the Map parameters elsewhere, so callers must pass that
     * type or a subclass.
     */
    void triggerAudioCheck(HashMap<String, String> map);
}
