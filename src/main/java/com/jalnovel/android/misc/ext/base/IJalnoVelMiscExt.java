package com.jalnovel.android.misc.ext.base;

import android.app.Activity;
import android.graphics.Point;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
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
 * Interface contract for the misc SDK features. Adding an abstract method here forces every
 * implementing class to add it too.
 */
public interface IJalnoVelMiscExt {
    /**
     * Whether the event is real-time is chosen per call. Extra data is limited to string keys and
     * string values.
     */
    void trackBIEvent(boolean isRealTime, String eventId, String eventName, Map<String, String> extra);
    void triggerScreenMonitor(String monitorType, int monitorId, Map<String, String> extra);
    void share(Activity activity, ShareParam param, ShareResultListener listener);
    /**
     * Overload that names the target platform explicitly. The shorter share above takes no
     * platform argument.
     */
    void share(Activity activity, SharePlatform socialPlatformType, ShareParam param, ShareResultListener listener);
    void loginByQRCode(Activity activity);
    void scanLoginQRCode(JalnoVelListener listener);
    void scanQrCode(JalnoVelListener listener);
    /**
     * Answers synchronously with a boolean, unlike the fetch and get methods here that report
     * through a JalnoVelListener.
     */
    boolean isTaTAdChannel(Activity activity);
    void openMiniProgram(String appId, String type);
    void openReview();
    void openThirdApp(Activity activity, String schemeUrl, String pkgName, String downloadUrl);

    void fetchUserMessages(JalnoVelListener listener);
    void fetchUserRedDotInformation(JalnoVelListener listener);
    void getLocationInfo(Activity activity, JalnoVelListener listener);
    void requestCalendarPermission(Activity activity, String message, JalnoVelListener listener);
    void checkCalendarPermission(Activity activity, String message, JalnoVelListener listener);
    void addCalendarReminder(Activity activity, String title, String description, long startTime, long endTime, int remindMinutes, JalnoVelListener listener);
    /**
     * Unlike addCalendarReminder, this takes a permission prompt message and no description, so
     * reminder text beyond the title cannot pass through this path.
     */
    void requestCalendarPermissionAndAddReminder(Activity activity, String message, String title, long startTime, long endTime, int remindMinutes, JalnoVelListener listener);
    /**
     * Returns its value synchronously, while getOaid below delivers its value only through the
     * listener.
     */
    String getFingerprint();
    void getOaid(JalnoVelListener listener);
    void doTaTUpdateGame(Activity activity, JalnoVelListener listener);
    void showRecaptcha(String url, GameRecaptchaWindType windType, JalnoVelListener listener);
    void startPush(JalnoVelListener listener);
    void showQuestionnaire(String type, String data);
    void onGameAddiction(String playerId, Map<String, String> extra, boolean isClick);
    void exchangeFreeUrl(Activity activity, String url, JalnoVelListener listener);

    // ─── 直播功能模块方法 ───
    /**
     * 为页面直播组件提供 Activity 引用
     */
    @Deprecated
    boolean openLiveVideo(Activity activity, Point livePos, Point containerSize);

    /**
     * 为页面直播组件提供 Activity 引用，支持方向适配
     * @param activity 宿主 Activity
     * @param livePos 直播面板在容器中的位置
     * @param orientation 场景方向类型
     * @param liveId 直播间ID
     */
    boolean openLiveVideo(Activity activity, Point livePos, SceneOrientation orientation, String liveId);

    /**
     * 应用从后台切回前台时重新打开直播
     * @return 是否重新打开
     */
    boolean reopenLiveVideoFromBackground();

    /**
     * 更新直播面板原点坐标
     * @param livePos 新的直播面板原点坐标
     * @param orientation 场景方向类型
     */
    void setLivePanelOrigin(Point livePos, SceneOrientation orientation);

    /**
     * 通知直播视频状态变化
     * @param liveId 直播间ID
     * @param liveToken 直播鉴权token
     * @param sessionId 会话ID
     * @param status 状态
     */
    void refreshLiveVideoState(String liveId, String liveToken, String sessionId, String status);

    /**
     * 关闭直播
     */
    void closeLiveVideo();

    // ─── 直播功能模块回调注册方法 ───
    /**
     * 注册直播视频元素交互回调
     *
     * @param listener 直播视频交互回调接口
     */
    void registerLiveVideoActionCallback(LiveVideoActionCallback listener);

    /**
     * 设置直播分享元素交互回调
     *
     * @param list     分享面板按钮列表
     * @param listener 直播分享按钮点击回调接口
     */
    void setLiveShareActionCallback(List<Map<String, String>> list, LiveShareActionCallback listener);

    /**
     * 落地页展示
     *
     * @param pageId 页面id
     * @param url    落地页 URL
     */
    void landingPageDidShow(String pageId, String appId, String url);

    /**
     * Unlike landingPageDidShow, this takes no pageId or url and no listener, so the click is
     * reported without a result callback.
     */
    void landingPageBtnClicked(String type, String btnName, String id, String result);


    /**
     * 请求落地页资源
     *
     * @param pageId   页面id
     * @param url      落地页 URL
     * @param listener 结果回调
     */
    void requestLandingPageAssets(String pageId, String url, JalnoVelListener listener);
}
