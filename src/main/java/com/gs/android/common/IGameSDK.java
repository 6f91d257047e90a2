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
     * The identifiers and public key are supplied once here, and the GSCallback receives the
     * outcome.
     */
    void init(Activity activity,final String cpId,
              final String gameId,
              final String sdkPublicKey,
              final String subChannelId,
              GSCallback gsCallback);

    void updateCSUserInfo(
            String userId,
            String userName,
            String zoneName,
            String platform
    );

    /**
     * seasonId is a long here but a String in downloadArchive and deleteArchive.
     */
    void uploadArchive(Activity activity,
              String personUserId,
              String publisher,
              long seasonId,
              String filePath,
                       GSGameSdkCallbackListener listener
    );
    void downloadArchive(Activity activity,
                       String seasonId,
                       String filePath,
                       GSGameSdkCallbackListener listener
    );
    void manageSub(Activity activity, String type);

    /**
     * 删除存档
     */
    void deleteArchive(Activity activity,
                  String seasonId,
                   GSGameSdkCallbackListener listener
    );


    /**
     * 获取存档列表
     */
    void fetchArchiveInfo(Activity activity,GSGameSdkCallbackListener listener);


    /**
     * 拉起存档管理界面
     */
    void openArchiveManager(Activity activity, final String uid, final String appId, long password, GSGameSdkCallbackListener gsGameSdkCallbackListener);

    /**
     * Reports the zone a user entered; level is passed as a String.
     */
    void notifyZone(String userId,
                    String userName,
                    String zoneId,
                    String zoneName,
                    String level
    );

    void createRole(String userId,
                    String userName,
                    String zoneId,
                    String zoneName
            );

    void logout();

    /**
     * Events carry a key, a globalId and a free-form data map; the appsflyer and firebase variants
     * take a Context instead of the key and id.
     */
    void internalTrackEvent(String key,
                    String globalId,
                    String eventName,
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
     * Server, order and product ids, plus a display name and image, travel with a CommonPayData;
     * GpPayType picks the pay type, as it does in queryProductSkuDetails.
     */
    void pay(String severId, String orderId, String productId, CommonPayData payData,String productName,String productImg, GpPayType payType);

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
     * An overload of customerService that carries zone and user details; userCenter likewise has a
     * no-argument form and one with user details and an access key.
     */
    void customerService(Activity activity, String zoneId, String zoneName, String userName, String userId);

    void userCenter();

    void userCenter(String userId, String userName, String gsAccessKey, String zoneName);

    void facebookShare(Activity activity, String text);

    void facebookShare(Activity activity, Uri uri);

    void twitterShare(Activity activity, String text);

    void twitterShare(Activity activity, String text, Uri imageUri);

    void getLocationInfo(Activity activity, LocationManagerCallback locationManagerCallback);

    void recaptcha(String accessKey, RecaptchaWindType recaptchaWindType, RecaptchaResultCallBack listener);

    void addCallback(GSCallback mCallback);

    String fetchLoginCountryDataString();

    void showPrivacyPolicy(int type);

    void showUserAgreement(int type);

    void showNotice(String type);

    void fetchUnreadMessageCount(MessageCountArrivedCallback listener);

    void fetchUserMessages(IUserMessagesCallback listener);

    void queryProductSkuDetails(Context context,ArrayList<String> products, GpPayType gpPayType);

    void userInformationBind();

    void switchAccount();

    void setNightPushEnabled(boolean enable);

    boolean getNightPushEnabled();

    /**
     * An exchange claim carries the server code and name, the caller's order id, a product id, a
     * push id and sdInfo.
     */
    void receiveExchangeProduct(
            String serverCode,
            String serverName,
            String cpOrderId,
            String productId,
            String pushId,
            String sdInfo
    );

    void  queryExchangeProducts();

    void questionnaire(String serverName, String cpOrderId);

    void openThirdApp(Context context, String appPackageName, String uri);

    void fetchUserBindInfor(IUserBindInforCallback userBindInforCallback);

    String getUDID();

    /**
     * The order-history query takes a window in days, the last end and start times, a page count
     * and an order type.
     */
    void queryHistoryOrders(int orderQueryWindowDays, long lastEndTime, long lastStartTime, int pageCount, String orderType);

    void probeNetwork(Context context, NetworkProbeListener networkProbeListener);
}
