/*
 * Contract for the SDK entry point that the game calls. It covers initialisation, login and
 * account switching, zone and role reporting, purchases and product queries, and cloud save
 * archives. It also covers event tracking to three targets, sharing, customer service, messages,
 * legal documents and network probing. Most methods return nothing; they report results through a
 * listener passed in or through callbacks supplied to init or addCallback.
 */
package com.gs.android.common;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.base.commonlib.bridge.LocationManagerCallback;
import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.interfaces.IUserBindInforCallback;
import com.gs.android.base.interfaces.IUserMessagesCallback;
import com.gs.android.base.pay.CommonPayData;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.recaptcha.RecaptchaWindType;
import com.gs.android.base.service.MessageCountArrivedCallback;
import com.gs.android.pay.GpPayType;
import com.gsc.networkprobe.listener.NetworkProbeListener;

import java.util.ArrayList;
import java.util.Map;

public interface IGameSDK {

    /**
     * The ids and app key are supplied once here, and the GSCallback receives the
     * outcome.
     */
    void init(Activity activity,final String merchantId,
              final String appId,
              final String serverId,
              final String appKey,
              GSCallback gsCallback);

    void updateCSUserInfo(
            String roleId,
            String roleName,
            String cpServerId,
            String customData
    );

    /**
     * The archive goes to the given slot; downloadArchive and deleteArchive name it by its id.
     */
    void uploadArchive(Activity activity,
              String localFilePath,
              String localArchiveDesc,
              long localArchiveTime,
              String archiveSlot,
                       GSGameSdkCallbackListener listener
    );
    void downloadArchive(Activity activity,
                       String archiveId,
                       String localFilePath,
                       GSGameSdkCallbackListener listener
    );
    void manageSub(Activity activity, String productId);

    /**
     * 删除存档
     */
    void deleteArchive(Activity activity,
                  String archiveId,
                   GSGameSdkCallbackListener listener
    );


    /**
     * 获取存档列表
     */
    void fetchArchiveInfo(Activity activity,GSGameSdkCallbackListener listener);


    /**
     * 拉起存档管理界面
     */
    void openArchiveManager(Activity activity, final String localFilePath, final String localArchiveDesc, long localArchiveTime, GSGameSdkCallbackListener gsGameSdkCallbackListener);

    /**
     * Reports the zone a role entered.
     */
    void notifyZone(String serverName,
                    String roleId,
                    String roleName,
                    String cpServerId,
                    String cpServerName
    );

    void createRole(String roleId,
                    String roleName,
                    String cpServerId,
                    String cpServerName
            );

    void logout();

    /**
     * Events carry a key, a page and module name and a free-form data map; the appsflyer and
     * firebase variants take a Context instead of the page and module.
     */
    void internalTrackEvent(String eventKey,
                    String pageName,
                    String moduleName,
                    Map<String, Object> data
    );

    void appsflyerTrackEvent(
                    Context context,
                    String eventName,
                    Map<String, Object> data
    );

    void firebaseTrackEvent(Context context,
                            String eventName,
                            Map<String, Object> data
    );

    /**
     * The game's server id and name and its order number, plus the notify URL and extension info,
     * travel with a CommonPayData; GpPayType picks the pay type, as it does in queryProductSkuDetails.
     */
    void pay(String cpServerId, String cpServerName, String outTradeNo, CommonPayData payData,String notifyUrl,String extensionInfo, GpPayType payType);

    void appOnline(Activity activity);

    void appOffline(Activity activity);

    void appDestroy(Activity activity);

    void login(Activity activity);

    void userInfo();

    /**
     * Besides fetchLoginCountryDataString, getNightPushEnabled and getUDID, this is the only
     * method that returns a value directly.
     */
    boolean isLogin();

    void customerService();

    void showGameTerms();

    /**
     * An overload of customerService that carries the role and server; userCenter likewise has a
     * no-argument form and one with the role, server and custom data.
     */
    void customerService(Activity activity, String roleId, String roleName, String cpServerId, String customData);

    void userCenter();

    void userCenter(String roleId, String roleName, String cpServerId, String customData);

    void facebookShare(Activity activity, String text);

    void facebookShare(Activity activity, Uri uri);

    void twitterShare(Activity activity, String text);

    void twitterShare(Activity activity, String text, Uri imageUri);

    void getLocationInfo(Activity activity, LocationManagerCallback locationManagerCallback);

    void recaptcha(String url, RecaptchaWindType recaptchaWindType, RecaptchaResultCallBack listener);

    void addCallback(GSCallback gsCallback);

    String fetchLoginCountryDataString();

    void showPrivacyPolicy(int cpServerArea);

    void showUserAgreement(int cpServerArea);

    void showNotice(String url);

    void fetchUnreadMessageCount(MessageCountArrivedCallback listener);

    void fetchUserMessages(IUserMessagesCallback listener);

    void queryProductSkuDetails(Context context,ArrayList<String> products, GpPayType gpPayType);

    void userInformationBind();

    void switchAccount();

    void setNightPushEnabled(boolean enable);

    boolean getNightPushEnabled();

    /**
     * An exchange claim carries the server id and name, the caller's order number, a product id,
     * a notify URL and extension info.
     */
    void receiveExchangeProduct(
            String cpServerId,
            String cpServerName,
            String outTradeNo,
            String productId,
            String notifyUrl,
            String extensionInfo
    );

    void  queryExchangeProducts();

    void questionnaire(String roleId, String cpServerId);

    void openThirdApp(Context context, String schemeUrl, String webUrl);

    void fetchUserBindInfor(IUserBindInforCallback userBindInforCallback);

    String getUDID();

    /**
     * The order-history query takes a query period, the start and end times, a page size and
     * the token of the next page.
     */
    void queryHistoryOrders(int queryPeriod, long startTime, long endTime, int pageSize, String nextPageToken);

    void probeNetwork(Context context, NetworkProbeListener networkProbeListener);
}
