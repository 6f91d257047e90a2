/*
 * Second singleton facade, for optional features such as push, sharing, captcha, QR login, live
 * video, messages and analytics. Its adapter field is filled from
 * JalnoVel.getInstance().getAdapter() when INSTANCE is created. First use of this class therefore
 * also initialises JalnoVel and triggers its reflective adapter load. Each method passes its
 * arguments on unchanged and returns the adapter's result as is. Unlike JalnoVel.init and exit,
 * none checks whether the adapter loaded, so with the fallback these calls reach the plain
 * SimpleGameSdkImpl.
 */
package com.jalnovel.android.misc.ext;

import android.app.Activity;
import android.graphics.Point;

import com.game.sdk.bridge.SimpleGameSdkImpl;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.main.shell.JalnoVel;
import com.jalnovel.android.misc.ext.callback.LiveShareActionCallback;
import com.jalnovel.android.misc.ext.callback.LiveVideoActionCallback;
import com.jalnovel.android.misc.ext.callback.ShareResultListener;
import com.jalnovel.android.misc.ext.model.GameRecaptchaWindType;
import com.jalnovel.android.misc.ext.model.SceneOrientation;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;

import java.util.List;
import java.util.Map;

/**
 * Forwards the misc calls to the adapter held by JalnoVel.
 */
public class JalnoVelMiscExt {
    /**
     * Created eagerly at class initialisation. The adapter field initialiser runs during this
     * construction, which requires JalnoVel to be initialised first.
     */
    private static final JalnoVelMiscExt INSTANCE = new JalnoVelMiscExt();

    /**
     * Same object JalnoVel holds, since JalnoVel's field is final and set once; both facades talk
     * to one adapter.
     */
    private final SimpleGameSdkImpl adapter = JalnoVel.getInstance().getAdapter();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private JalnoVelMiscExt() {
    }

    public static JalnoVelMiscExt getInstance() {
        return INSTANCE;
    }

    public void startPush(JalnoVelListener listener) {
        adapter.startPush(listener);
    }

    public void showQuestionnaire(String type, String data) {
        adapter.showQuestionnaire(type, data);
    }

    public void showRecaptcha(String url, GameRecaptchaWindType windType, JalnoVelListener listener) {
        adapter.showRecaptcha(url, windType, listener);
    }

    public void getOaid(JalnoVelListener listener) {
        adapter.getOaid(listener);
    }

    public void share(Activity activity, SharePlatform socialPlatformType, ShareParam param, ShareResultListener listener) {
        adapter.share(activity, socialPlatformType, param, listener);
    }

    public void openMiniProgram(String appId, String type) {
        adapter.openMiniProgram(appId, type);
    }

    public void loginByQRCode(Activity activity) {
        adapter.loginByQRCode(activity);
    }

    public void scanLoginQRCode(JalnoVelListener listener) {
        adapter.scanLoginQRCode(listener);
    }

    /**
     * Returns the adapter's boolean unchanged; what true means is decided by the adapter.
     */
    public boolean openLiveVideo(Activity activity, Point livePos, SceneOrientation orientation, String liveId) {
        return adapter.openLiveVideo(activity, livePos, orientation, liveId);
    }

    public void registerLiveVideoActionCallback(LiveVideoActionCallback listener) {
        adapter.registerLiveVideoActionCallback(listener);
    }

    /**
     * Passes the caller's list reference itself, without copying it here.
     */
    public void setLiveShareActionCallback(List<Map<String, String>> list, LiveShareActionCallback listener) {
        adapter.setLiveShareActionCallback(list, listener);
    }

    public void closeLiveVideo() {
        adapter.closeLiveVideo();
    }

    public void setLivePanelOrigin(Point livePos, SceneOrientation orientation) {
        adapter.setLivePanelOrigin(livePos, orientation);
    }

    /**
     * All four strings are forwarded as given, with no null checks.
     */
    public void refreshLiveVideoState(String liveId, String liveToken, String sessionId, String status) {
        adapter.refreshLiveVideoState(liveId, liveToken, sessionId, status);
    }

    public void fetchUserMessages(JalnoVelListener listener) {
        adapter.fetchUserMessages(listener);
    }

    public void fetchUserRedDotInformation(JalnoVelListener listener) {
        adapter.fetchUserRedDotInformation(listener);
    }

    public void triggerScreenMonitor(String monitorType, int monitorId, Map<String, String> extra) {
        adapter.triggerScreenMonitor(monitorType, monitorId, extra);
    }

    /**
     * Returns the adapter's answer directly with no caching, so each call asks the adapter again.
     */
    public boolean isTaTAdChannel(Activity activity) {
        return adapter.isTaTAdChannel(activity);
    }

    public void doTaTUpdateGame(Activity activity, JalnoVelListener listener) {
        adapter.doTaTUpdateGame(activity, listener);
    }

    public void openReview() {
        adapter.openReview();
    }

    public void getLocationInfo(Activity activity, JalnoVelListener listener) {
        adapter.getLocationInfo(activity, listener);
    }

    public void openThirdApp(Activity activity, String schemeUrl, String pkgName, String downloadUrl) {
        adapter.openThirdApp(activity, schemeUrl, pkgName, downloadUrl);
    }

    public void onGameAddiction(String playerId, Map<String, String> extra, boolean isClick) {
        adapter.onGameAddiction(playerId, extra, isClick);
    }

    public void trackBIEvent(boolean isRealTime, String eventId, String eventName, Map<String, String> extra) {
        adapter.trackBIEvent(isRealTime, eventId, eventName, extra);
    }
}
