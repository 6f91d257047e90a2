/*
 * Builds one process-wide facade whose constructor runs once, at class initialisation, and loads
 * the SDK adapter by reflection from the class name that Builder.adapterFactory() returns. Each
 * public method hands its arguments straight to that adapter, so behaviour depends entirely on
 * which implementation loaded. A load failure is logged, the plain fallback is stored, and the
 * error text is kept in adapterError. Only init and exit consult that error and short-circuit; the
 * other forwarding methods run regardless. JalnoVelMiscExt reads the same adapter through
 * getAdapter, so state the adapter keeps is shared by both facades.
 */
package com.jalnovel.android.main.shell;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.game.sdk.bridge.SimpleGameSdkImpl;
import com.game.sdk.builder.Builder;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.callback.ExiterListener;
import com.jalnovel.android.main.shell.callback.InitListener;
import com.jalnovel.android.main.shell.callback.MessageCallback;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.callback.UserInfoListener;
import com.jalnovel.android.main.shell.callback.UserListener;
import com.jalnovel.android.main.shell.model.ChannelInfo;
import com.jalnovel.android.main.shell.model.GameData;
import com.jalnovel.android.main.shell.model.LegacyGameInfo;
import com.jalnovel.android.main.shell.model.OrderInfo;
import com.jalnovel.android.main.shell.model.TrackType;

import java.util.Map;

/**
 * Shell facade. Creates the adapter named by Builder.adapterFactory() once and forwards every call
 * to it; the Ext facades forward to the same instance. If the adapter cannot be created, a plain
 * SimpleGameSdkImpl is used, so calls do nothing and init reports failure.
 */
public class JalnoVel {
    private static final String TAG = "JalnoVel";
    /**
     * Eager instance: the constructor, and with it the adapter load, runs once during class
     * initialisation. Because the fields are final, a failed load is never retried.
     */
    private static final JalnoVel INSTANCE = new JalnoVel();

    private final SimpleGameSdkImpl adapter;
    /** Null when the adapter was created; otherwise why it was not. */
    private final String adapterError;

    private JalnoVel() {
        SimpleGameSdkImpl created = null;
        String error = null;
        // A null class name makes Class.forName throw NullPointerException, which the
        // RuntimeException branch catches like any other load failure.
        String className = Builder.adapterFactory();
        try {
            // Needs an accessible no-argument constructor. A class that is not a SimpleGameSdkImpl
            // subtype fails the cast with ClassCastException, which is also caught below.
            created = (SimpleGameSdkImpl) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            error = "SDK adapter not loaded: " + className;
            Log.e(TAG, error, e);
        }
        // The fallback keeps adapter non-null, so no forwarding method needs a null check.
        adapter = created != null ? created : new SimpleGameSdkImpl();
        adapterError = error;
    }

    public static JalnoVel getInstance() {
        return INSTANCE;
    }

    /** The one adapter instance shared by all facades. */
    public SimpleGameSdkImpl getAdapter() {
        return adapter;
    }

    /**
     * When the load failed, the listener gets onFailed with code -1 and the logged message, and
     * adapter.init is never called; a null listener is skipped. On the normal path the listener,
     * null or not, reaches the adapter unchanged.
     */
    public void init(Activity activity, InitListener listener) {
        if (adapterError != null) {
            if (listener != null) {
                listener.onFailed(new JalnoVelError(-1, adapterError));
            }
            return;
        }
        adapter.init(activity, listener);
    }

    /**
     * Lifecycle methods forward even when the load failed; only init and exit check adapterError.
     */
    public void attachBaseContext(Context context) {
        adapter.attachBaseContext(context);
    }

    public void onApplicationCreated(Application app) {
        adapter.onApplicationCreated(app);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        adapter.onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        adapter.onStart(activity);
    }

    public void onRestart(Activity activity) {
        adapter.onRestart(activity);
    }

    public void onResume(Activity activity) {
        adapter.onResume(activity);
    }

    public void onPause(Activity activity) {
        adapter.onPause(activity);
    }

    public void onStop(Activity activity) {
        adapter.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        adapter.onDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        adapter.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void setUserListener(UserListener userListener) {
        adapter.setUserListener(userListener);
    }

    public void login(Activity activity) {
        adapter.login(activity);
    }

    public void logout(Activity activity) {
        adapter.logout(activity);
    }

    public void switchUser(Activity activity) {
        adapter.switchUser(activity);
    }

    public void getUserInfo(UserInfoListener userInfoListener) {
        adapter.getUserInfo(userInfoListener);
    }

    public void createRole(Activity activity, String serverId, String roleId, String roleName, String roleLevel) {
        adapter.createRole(activity, serverId, roleId, roleName, roleLevel);
    }

    public void notifyZone(Activity activity, String serverId, String serverName, String roleId, String roleName) {
        adapter.notifyZone(activity, serverId, serverName, roleId, roleName);
    }

    public void notifyGameData(Activity activity, GameData gameData) {
        adapter.notifyGameData(activity, gameData);
    }

    public void showUserProtocol(Activity activity, int protocolType) {
        adapter.showUserProtocol(activity, protocolType);
    }

    public void showPrivacyProtocol(Activity activity, int protocolType) {
        adapter.showPrivacyProtocol(activity, protocolType);
    }

    public ChannelInfo getChannelInfo() {
        return adapter.getChannelInfo();
    }

    /**
     * Whatever the adapter returns, null included, is passed back unchanged.
     */
    public String getDeviceId(Activity activity) {
        return adapter.getDeviceId(activity);
    }

    public String getAdInfo(Activity activity) {
        return adapter.getAdInfo(activity);
    }

    public LegacyGameInfo getLegacyGameInfo(Activity activity) {
        return adapter.getLegacyGameInfo(activity);
    }

    public void setGameExtraInfo(Map<String, String> extraInfo) {
        adapter.setGameExtraInfo(extraInfo);
    }

    /**
     * Any IllegalStateException from the adapter propagates to the caller; this facade neither
     * catches nor wraps it.
     */
    public void pay(Activity activity, OrderInfo orderInfo, PayListener payListener) throws IllegalStateException {
        adapter.pay(activity, orderInfo, payListener);
    }

    public void manageSub(Activity activity, String transId) {
        adapter.manageSub(activity, transId);
    }

    public void openWebContainer(Context context, String urlString, boolean isBlock, Map<String, String> titleAndColorMap,
                                 boolean isPull, JalnoVelListener jalnoVelListener) {
        adapter.openWebContainer(context, urlString, isBlock, titleAndColorMap, isPull, jalnoVelListener);
    }

    public void sendMessageToWebContainer(String jsonData) {
        adapter.sendMessageToWebContainer(jsonData);
    }

    public void listenMessageFromWebContainer(MessageCallback messageCallback) {
        adapter.listenMessageFromWebContainer(messageCallback);
    }

    public void trackEvent(Context context, TrackType trackType, String eventPosition, String result, String name,
                           Map<String, Object> map) {
        adapter.trackEvent(context, trackType, eventPosition, result, name, map);
    }

    /**
     * exiterListener must be non-null when the load failed, since it is then invoked directly.
     * Otherwise the adapter decides which callback fires.
     */
    public void exit(Activity activity, ExiterListener exiterListener) {
        if (adapterError != null) {
            // Without an adapter there is no third-party exit dialog.
            exiterListener.onNo3rdExiterProvide();
            return;
        }
        adapter.exit(activity, exiterListener);
    }
}
