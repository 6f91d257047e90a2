/*
 * Adapts the GameSDK singleton to the SimpleGameSdkImpl shell interface, so shell calls for login,
 * payment, orders, sharing, archives, web containers and diagnostics reach either GameSDK or a set
 * of helper objects built in init. GameSDK reports most results through one GSCallback registered
 * in init. That callback looks up the shell listener that the latest matching request stored in a
 * field, and converts the data into shell models such as User, PayResult and HistoryOrderModel.
 * init must run before any other call, because until then the helpers are null and the guarded
 * methods silently do nothing. The stored listeners are shared state with one slot per kind, and
 * onDestroy clears them all.
 */
package com.game.platform0421official.stub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.bridge.LocationInfo;
import com.base.commonlib.bridge.LocationManagerCallback;
import com.game.sdk.bridge.SimpleGameSdkImpl;
import com.game.sdk.utils.UniResourceUtils;
import com.gs.android.GameSDK;
import com.gs.android.base.callbacklistener.CallbackListener;
import com.gs.android.base.callbacklistener.GsGameSdkError;
import com.gs.android.base.interfaces.Callback;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.interfaces.IUserMessagesCallback;
import com.gs.android.base.model.SkuDetailsEntity;
import com.gs.android.base.service.MessageCountArrivedCallback;
import com.gs.android.base.userinfor.IUserInformationCollectionCallback;
import com.gs.android.base.utils.LogUtils;
import com.jalnovel.android.accountmgr.ext.listener.IMessageCountArrivedListener;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.google.ext.callback.IProductSkuDetailsListener;
import com.jalnovel.android.google.ext.callback.IUserInformationBindListener;
import com.jalnovel.android.google.ext.model.ShellSkuDetailsEntity;
import com.jalnovel.android.main.shell.callback.ExiterListener;
import com.jalnovel.android.main.shell.callback.InitListener;
import com.jalnovel.android.main.shell.callback.MessageCallback;
import com.jalnovel.android.main.shell.callback.OrderListListener;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.callback.UserInfoListener;
import com.jalnovel.android.main.shell.callback.UserListener;
import com.jalnovel.android.main.shell.model.ChannelInfo;
import com.jalnovel.android.main.shell.model.GameData;
import com.jalnovel.android.main.shell.model.HistoryOrderModel;
import com.jalnovel.android.main.shell.model.LegacyGameInfo;
import com.jalnovel.android.main.shell.model.OrderInfo;
import com.jalnovel.android.main.shell.model.PayResult;
import com.jalnovel.android.main.shell.model.TrackType;
import com.jalnovel.android.main.shell.model.User;
import com.jalnovel.android.misc.ext.callback.ShareResultListener;
import com.jalnovel.android.misc.ext.model.GameRecaptchaWindType;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each listener field holds at most one caller, so a second request of the same kind made before
 * the first one answers replaces the earlier listener, and only the newer caller hears the result.
 */
public class GameSdkImpl extends SimpleGameSdkImpl {
    /**
     * Helpers created together in init; every method that uses one checks it for null first, so
     * calls made before init are ignored rather than throwing.
     */
    private ActivityStubImpl mActivityStub;
    private UserManagerImpl mUserManagerImpl;
    private ChargerImpl mChargerImpl;
    private ExtendImpl mExtendImpl;
    private EventManagerImpl mEventManagerImpl;
    private ShareManagerImpl mShareManagerImpl;
    private CloudStorageStubImpl mCloudStorageStubImpl;
    
    /**
     * Built in init from the activity and null before then; getChannelInfo returns it as is,
     * including that null.
     */
    private ChannelInfo mChannelInfo;
    /**
     * Holds the app, merchant and server ids plus the server name read from string resources in
     * init; the fourth constructor argument is always an empty string here.
     */
    private LegacyGameInfo mLegacyGameInfo;
    /**
     * Listener slots read by the GSCallback registered in init. Each is written by the method that
     * starts the matching request, for example getUserInfo, pay or share, and releaseCallBack
     * nulls all of them.
     */
    private UserInfoListener mUserInfoListener;
    /**
     * Besides login results, this listener receives logout, switch-account, account-invalid,
     * upgrade, user-center-closed and exit events, so it must be set through setUserListener
     * before login for any of them to be delivered.
     */
    private UserListener mLoginListener;
    private PayListener mPayResultListener;
    private OrderListListener mOrderHistoryListener = null;
    private ShareResultListener mShareResultListener;
    private IProductSkuDetailsListener mProductSkuDetailsListener;
    private IUserInformationBindListener mUserInformationBindListener;

    @Override
    public void init(Activity activity, InitListener callbackListener) {
        mActivityStub = new ActivityStubImpl();
        mUserManagerImpl = new UserManagerImpl();
        mChargerImpl = new ChargerImpl();
        mExtendImpl = new ExtendImpl();
        mEventManagerImpl = new EventManagerImpl();
        mShareManagerImpl = new ShareManagerImpl();
        mCloudStorageStubImpl = new CloudStorageStubImpl();

        mChannelInfo = new ChannelInfo();
        mChannelInfo.init(activity);

        // Five values come from the app's string resources, looked up by name through
        // UniResourceUtils; the merchant, app and server ids and one_appkey go to GameSDK, while
        // the server name goes only into mLegacyGameInfo.
        String merchantId = activity.getResources().getString(UniResourceUtils.getStringId(activity, "merchantid"));
        String appId = activity.getResources().getString(UniResourceUtils.getStringId(activity, "appid"));
        String serverId = activity.getResources().getString(UniResourceUtils.getStringId(activity, "serverid"));
        String oneAppKey = activity.getResources().getString(UniResourceUtils.getStringId(activity, "one_appkey"));
        String serverName = activity.getResources().getString(UniResourceUtils.getStringId(activity, "servername"));
        mLegacyGameInfo = new LegacyGameInfo(appId, merchantId, serverId, "");
        mLegacyGameInfo.setServerName(serverName);
        // Every GameSDK result arrives on this one callback. Each override forwards to the
        // listener currently stored for that kind and drops the event when the slot is null, for
        // example after onDestroy.
        GameSDK.getInstance().init(activity, merchantId, appId, serverId, oneAppKey, new GSCallback() {
            @Override
            public void onLoginSuccess(Bundle loginInfo) {
                if (mLoginListener != null) {
                    // toUser returns null when the Bundle cannot be read, so the
                    // listener may receive a null User here and in the other user callbacks.
                    mLoginListener.onLoginSuccess(toUser(loginInfo));
                }
            }

            @Override
            public void onLoginFailure(int errorCode, String errorMessage) {
                if (mLoginListener != null) {
                    mLoginListener.onLoginFailed(new JalnoVelError(errorCode, errorMessage));
                }
            }

            @Override
            public void onPaySuccess(String outTradeNo, String bsTradeNo) {
                if (mPayResultListener != null) {
                    // outTradeNo and bsTradeNo are passed into PayResult unchanged and in that
                    // order.
                    mPayResultListener.onSuccess(new PayResult(outTradeNo, bsTradeNo));
                }
            }

            @Override
            public void onPayFailure(int errorCode, String errorMessage) {
                if (mPayResultListener != null) {
                    JalnoVelError error = new JalnoVelError(errorCode, errorMessage);
                    mPayResultListener.onFailed(error);
                }
            }

            @Override
            public void onGetUserInfoSuccess(Bundle userInfo) {
                if (mUserInfoListener != null) {
                    mUserInfoListener.onSuccess(toUser(userInfo));
                }
            }

            @Override
            public void onGetUserInfoFailure(int errorCode, String errorMessage) {
                if (mUserInfoListener != null) {
                    mUserInfoListener.onFailed(new JalnoVelError(errorCode, errorMessage));
                }

            }

            @Override
            public void queryProductSkuDetailsSuccess(ArrayList<SkuDetailsEntity> skuDetailsEntityList) {
                if (mProductSkuDetailsListener != null) {
                    ArrayList<ShellSkuDetailsEntity> skuDetailsEntities = new ArrayList<ShellSkuDetailsEntity>();
                    for (SkuDetailsEntity skuDetailsEntity : skuDetailsEntityList) {
                        ShellSkuDetailsEntity shellSkuDetailsEntity = new ShellSkuDetailsEntity();
                        shellSkuDetailsEntity.setDescription(skuDetailsEntity.getDescription());
                        shellSkuDetailsEntity.setProductId(skuDetailsEntity.getProductId());
                        shellSkuDetailsEntity.setProductType(skuDetailsEntity.getProductType());
                        shellSkuDetailsEntity.setTitle(skuDetailsEntity.getTitle());
                        shellSkuDetailsEntity.setName(skuDetailsEntity.getName());
                        shellSkuDetailsEntity.setPriceAmountMicros(skuDetailsEntity.getPriceAmountMicros());
                        shellSkuDetailsEntity.setPriceCurrencyCode(skuDetailsEntity.getPriceCurrencyCode());
                        shellSkuDetailsEntity.setFormattedPrice(skuDetailsEntity.getFormattedPrice());

                        skuDetailsEntities.add(shellSkuDetailsEntity);
                    }
                    mProductSkuDetailsListener.queryProductSkuDetailsSuccess(skuDetailsEntities);
                }
            }

            @Override
            public void queryProductSkuDetailsFail(int errorCode, String errorMessage) {
                if (mProductSkuDetailsListener != null) {
                    mProductSkuDetailsListener.queryProductSkuDetailsFail(errorCode, errorMessage);
                }
            }

            @Override
            public void onQueryHistoryOrdersSuccess(String orders, String nextPageToken) {
                try {
                    List<HistoryOrderModel> modelList = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(orders);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject order = jsonArray.getJSONObject(i);
                        HistoryOrderModel model = new HistoryOrderModel();
                        model.setOrderNo(order.optString("order_no"));
                        model.setProductId(order.optString("product_id"));
                        model.setPurchaseDate(order.optString("pay_time"));
                        // No quantity is read from the JSON; every record reports 1.
                        model.setQuantity(1);
                        modelList.add(model);
                    }
                    if (mOrderHistoryListener != null) {
                        // More pages are signalled only when nextPageToken is non-empty: a token
                        // of null or "" gives hasMore false, while "abc" gives true and is handed
                        // back so the caller can pass it into the next queryHistoryOrders call.
                        mOrderHistoryListener.onSuccess(modelList,
                                !TextUtils.isEmpty(nextPageToken),
                                nextPageToken);
                    }
                } catch (Exception e) {
                    // Malformed input, such as a JSON object instead of an array, is reported here
                    // with code -1 and the exception message. An exception thrown from the
                    // listener's own onSuccess is also caught and turned into this failure
                    // callback.
                    if (mOrderHistoryListener != null) {
                        mOrderHistoryListener.onFailed(new JalnoVelError(-1, e.getMessage()));
                    }
                }
            }

            @Override
            public void onQueryHistoryOrdersFailure(int errorCode, String errorMessage) {
                if (mOrderHistoryListener != null) {
                    mOrderHistoryListener.onFailed(new JalnoVelError(errorCode, errorMessage));
                }
            }

            @Override
            public void onUserUpgrade(Bundle userInfo) {
                if (mLoginListener != null) {
                    // An account upgrade goes to the same login listener as login success,
                    // carrying the rebuilt User.
                    mLoginListener.onUserUpgrade(toUser(userInfo));
                }
            }

            @Override
            public void onAccountInvalid() {
                if (mLoginListener != null) {
                    mLoginListener.onAccountInvalid();
                }
            }

            @Override
            public void onReceiveExchangeProductSuccess(final String productId, String outTradeNo, String tradeNo) {

            }

            @Override
            public void onReceiveExchangeProductFailure(int errorCode, String errorMessage) {

            }

            @Override
            public void onQueryExchangeProductsSuccess(List<String> exchangeProductArray) {

            }

            @Override
            public void onQueryExchangeProductsFailure(int errorCode, String errorMessage) {

            }

            @Override
            public void onShareSuccess(int shareType, String data) {
                if (mShareResultListener != null) {
                    // shareType 0 maps to SharePlatform.FB and 1 maps to SharePlatform.TW; any
                    // other value is dropped without notifying the listener, and the failure path
                    // below uses the same mapping.
                    if (shareType == 0) {
                        mShareResultListener.onShareSuccess(SharePlatform.FB, data);
                    } else if (shareType == 1) {
                        mShareResultListener.onShareSuccess(SharePlatform.TW, data);
                    }
                }
            }

            @Override
            public void onShareFailure(int shareType, int errorCode, String errorMessage) {
                if (mShareResultListener != null) {
                    if (shareType == 0) {
                        mShareResultListener.onShareFailure(SharePlatform.FB, new JalnoVelError(errorCode, errorMessage));
                    } else if (shareType == 1) {
                        mShareResultListener.onShareFailure(SharePlatform.TW, new JalnoVelError(errorCode, errorMessage));
                    }
                }
            }

            @Override
            public void onGameTermsSuccess(boolean enableNightTimePush) {
                // Accepting the terms completes init successfully; the enableNightTimePush flag is
                // not forwarded to the shell.
                if (callbackListener != null) {
                    callbackListener.onSuccess();
                }
            }

            @Override
            public void onGameTermsRefuse(int errorCode, String errorMessage) {
                if (callbackListener != null) {
                    // Refusing the terms is the only path that reports init as failed, using
                    // GameSDK's code and message.
                    callbackListener.onFailed(new JalnoVelError(errorCode, errorMessage));
                }
            }

            @Override
            public void onGameTermsIgnore() {
                // Ignoring the terms counts as success, exactly like accepting them.
                if (callbackListener != null) {
                    callbackListener.onSuccess();
                }
            }

            @Override
            public void onLogout() {
                if (mLoginListener != null) {
                    mLoginListener.onLogout();
                }
            }

            @Override
            public void onSwitchAccount() {
                if (mLoginListener != null) {
                    mLoginListener.onSwitchAccount();
                }
            }

            @Override
            public void onUserCenterClosed(boolean withoutBindBonus) {
                if (mLoginListener != null) {
                    mLoginListener.onUserCenterClosed(withoutBindBonus);
                }
            }

            @Override
            public void onBindInfoViewClosed() {
                // The bind listener is one-shot: it is cleared after the bind view closes, so a
                // later close without a new startUserInformationBinding call reaches nobody.
                if (mUserInformationBindListener != null) {
                    mUserInformationBindListener.onBindInfoViewClosed();
                    mUserInformationBindListener = null;
                }
            }

            @Override
            public void onExit() {
                if (mLoginListener != null) {
                    mLoginListener.onExit();
                }
            }
        });
        // Called last, after the GSCallback is registered; the init listener is answered only from
        // the game-terms callbacks above.
        mExtendImpl.showGameTerms(activity);
    }

    @Override
    public void onApplicationCreated(Application application) {
        // Attaches GameSDK to the Application; this path does not depend on init and runs even if
        // init is never called.
        GameSDK.getInstance().applicationAttach(application);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Lifecycle calls reach the activity helper only once init has created it, so events that
        // arrive before init are dropped.
        if(mActivityStub !=null) {
            mActivityStub.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if(mActivityStub !=null) {
            mActivityStub.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if(mActivityStub !=null) {
            mActivityStub.onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if(mActivityStub !=null){
            mActivityStub.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if(mActivityStub !=null) {
            mActivityStub.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if(mActivityStub !=null) {
            mActivityStub.onStop(activity);
        }
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {
        if(mActivityStub !=null) {
            mActivityStub.onSaveInstanceState(activity, bundle);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if(mActivityStub !=null) {
            mActivityStub.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if(mActivityStub !=null) {
            mActivityStub.onDestroy(activity);
        }

        // After the destroy call is forwarded, every stored listener is released. GameSDK results
        // that arrive later are then ignored until new listeners are registered.
        releaseCallBack();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if(mActivityStub !=null) {
            mActivityStub.onNewIntent(activity, intent);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void openAccountCenter(String roleId, String roleName, String serverId) {
        if (mUserManagerImpl != null) {
            mUserManagerImpl.openAccountCenter(roleId, roleName, serverId);
        }
    }

    @Override
    public void setUserListener(UserListener listener) {
        // Replaces any previous listener. It serves all the account events dispatched in init, not
        // only the result of the next login.
        mLoginListener = listener;
    }

    @Override
    public void login(Activity activity) {
        if (mUserManagerImpl != null) {
            mUserManagerImpl.login(activity);
        }
    }

    @Override
    public void login(Activity activity, int loginType) {
        // Goes through the same helper login call as login(Activity).
        if (mUserManagerImpl != null) {
            mUserManagerImpl.login(activity);
        }
    }

    @Override
    public void logout(Activity activity) {
        if (mUserManagerImpl != null) {
            mUserManagerImpl.logout(activity);
        }
    }

    @Override
    public void switchUser(Activity activity) {
        if (mUserManagerImpl != null) {
            // The outcome arrives through onSwitchAccount on the listener set by setUserListener,
            // not through a return value.
            mUserManagerImpl.switchAccount(activity);
        }
    }

    @Override
    public void closeAccount(String extraParam, JalnoVelListener listener) {

    }

    @Override
    public void getUserInfo(UserInfoListener listener) {
        // The listener is stored before the request starts so that onGetUserInfoSuccess or
        // onGetUserInfoFailure can find it. If init has not run, the listener is stored but no
        // request is sent, so it is never called.
        mUserInfoListener = listener;
        if (mUserManagerImpl != null){
            mUserManagerImpl.getUserInform();
        }
    }

    @Override
    public ChannelInfo getChannelInfo() {
        return mChannelInfo;
    }

    @Override
    public void pay(Activity activity, OrderInfo orderInfo, PayListener payResultListener) throws IllegalStateException {
        // Stores the listener for the pay results in the GSCallback and also hands the same
        // listener to the charger helper.
        mPayResultListener = payResultListener;
        if (mChargerImpl != null){
            mChargerImpl.pay(activity,orderInfo,payResultListener);
        }
    }

    @Override
    public void manageSub(Activity activity, String productId) {
        if (mChargerImpl != null) {
            mChargerImpl.manageSub(activity, productId);
        }
    }

    @Override
    public void queryHistoryOrders(Activity activity, int queryPeriod, int pageSize, String nextPageToken, OrderListListener listener) {
        // Paging uses pageSize and nextPageToken: pass the token from the previous onSuccess to
        // fetch the next page, and the listener is reached through onQueryHistoryOrdersSuccess or
        // onQueryHistoryOrdersFailure.
        mOrderHistoryListener = listener;
        if (mChargerImpl != null) {
            mChargerImpl.queryHistoryOrders(activity, queryPeriod, pageSize, nextPageToken, listener);
        }
    }

    @Override
    public void queryProductSkuDetails(Activity activity, ArrayList<String> productDetailsList, PayType payType, IProductSkuDetailsListener listener) {
        // The listener is kept here rather than passed to the helper, so results come back only
        // through the SKU conversion in the GSCallback.
        mProductSkuDetailsListener = listener;
        if (mChargerImpl != null) {
            mChargerImpl.queryProductSkuDetails(activity, productDetailsList, payType);
        }
    }

    @Override
    public void exit(Activity activity, ExiterListener callback) {
        // Always reports that no third-party exit dialog is provided, leaving the exit flow to the
        // caller; nothing is sent to GameSDK.
        if(callback != null) {
            callback.onNo3rdExiterProvide();
        }
    }

    @Override
    public void notifyZone(Activity activity, String roleId, String roleName, String serverId, String serverName) {
        if (mExtendImpl != null) {
            mExtendImpl.notifyZone(activity, roleId, roleName, serverId, serverName);
        }
    }

    @Override
    public void notifyGameData(Activity activity, GameData game) {

    }

    @Override
    public void createRole(Activity activity, String roleId, String roleName, String serverId, String serverName) {
        if (mExtendImpl != null){
            mExtendImpl.createRole(activity, roleId, roleName, serverId, serverName);
        }
    }

    @Override
    public void showRecaptcha(String url, GameRecaptchaWindType gameRecaptchaWindType, JalnoVelListener jalnoVelListener) {
        if (mExtendImpl != null) {
            mExtendImpl.showRecaptcha(url, gameRecaptchaWindType, jalnoVelListener);
        }

    }

    @Override
    public void showQuestionnaire(String roleId, String serverId) {
        if (mExtendImpl != null){
            mExtendImpl.questionnaire(roleId, serverId);
        }
    }

    @Override
    public void showUserProtocol(Activity activity, int cpServiceArea) {
        // A cpServiceArea of zero or below falls back to the cp_service_area string resource
        // parsed as an int. Passing 0 with a resource of "2" shows area 2, while a non-numeric or
        // missing value is logged and the original 0 is used.
        int serverArea = cpServiceArea;
        if (cpServiceArea <= 0) {
            try{
                serverArea = Integer.parseInt(UniResourceUtils.getString(activity, "cp_service_area"));
            }catch (Exception e){
                LogUtils.e(e.getMessage());
            }
        }
        if (mExtendImpl != null){
            mExtendImpl.showUserAgreement(activity, serverArea);
        }
    }

    @Override
    public void showPrivacyProtocol(Activity activity, int cpServiceArea) {
        // Uses the same fallback as showUserProtocol: a value of zero or below is replaced by the
        // parsed cp_service_area resource, and a parse failure keeps the caller's value.
        int serverArea = cpServiceArea;
        if (cpServiceArea <= 0) {
            try{
                serverArea = Integer.parseInt(UniResourceUtils.getString(activity, "cp_service_area"));
            }catch (Exception e){
                LogUtils.e(e.getMessage());
            }
        }
        if (mExtendImpl != null){
            mExtendImpl.showPrivacyPolicy(activity, serverArea);
        }
    }

    @Override
    public void openThirdApp(Activity activity, String schemeUrl, String webUrl, String packageName) {
        // Only the scheme and web URLs reach GameSDK; packageName is not passed on.
        GameSDK.getInstance().openThirdApp(activity,schemeUrl,webUrl);
    }

    @Override
    public void exchangeFreeUrl(Activity activity, String url, JalnoVelListener jalnoVelListener) {

    }

    @Override
    public String getDeviceId(Activity activity) {
        // Returns an empty string rather than null when init has not created the helper.
        if (mExtendImpl != null){
            return mExtendImpl.getUDID(activity);
        }
        return "";
    }

    @Override
    public String getFingerprint() {
        return null;
    }

    @Override
    public void trackEvent(Context context, TrackType trackType, String eventKey, Map<String, Object> events) {
        if (mEventManagerImpl != null) {
            // The short form fills the page and module names with empty strings, then makes the
            // same helper call as the full form.
            mEventManagerImpl.trackEvent(context,trackType, eventKey,"","", events);
        }
    }

    @Override
    public void trackEvent(Context context, TrackType trackType, String eventKey, String pageName, String moduleName, Map<String, Object> eventMap) {
        if (mEventManagerImpl != null) {
            mEventManagerImpl.trackEvent(context,trackType,eventKey,pageName,moduleName, eventMap);
        }

    }

    @Override
    public void updateUnReadMessagePolling(Activity activity, String roleId, String roleName, String serverId,
            IMessageCountArrivedListener listener) {
        if(mUserManagerImpl != null) {
            mUserManagerImpl.updateCSUserInfo(roleId, roleName, serverId);
        }
        fetchCSUnreadMessageCount(listener);
    }

    @Override
    public void updateCSUserInfo(Activity activity, String roleId, String roleName, String serverId) {
        // Calls GameSDK directly with an empty fourth argument, whereas updateUnReadMessagePolling
        // goes through the user helper.
        GameSDK.getInstance().updateCSUserInfo(roleId, roleName, serverId, "");
    }

    @Override
    public void fetchCSUnreadMessageCount(IMessageCountArrivedListener listener) {

        // With a null listener this returns before GameSDK is asked, so no fetch happens when
        // there is nobody to report to; any count that arrives is passed through unchanged.
        if ( listener == null){
            return;
        }

        GameSDK.getInstance().fetchUnreadMessageCount(new MessageCountArrivedCallback() {
            @Override
            public void onMessageCountArrived(int messageCount) {
                if (listener != null){
                    listener.onMessageArrived(messageCount);
                }
            }
        });

    }

    @Override
    public void share(Activity activity, ShareParam shareParam, ShareResultListener listener) {

    }

    @Override
    public void share(Activity activity, SharePlatform sharePlatform, ShareParam shareParam, ShareResultListener listener) {
        // Stores the listener for the onShareSuccess and onShareFailure callbacks and also passes
        // it to the share helper; a later share replaces it.
        mShareResultListener = listener;
        if (mShareManagerImpl != null){
            mShareManagerImpl.commonShare(activity, sharePlatform, shareParam, listener);
        }
    }

    @Override
    public void scanQrCode(JalnoVelListener listener) {

    }

    @Override
    public void startUserInformationBinding(Activity activity, IUserInformationBindListener listener) {
        // No Activity is passed to GameSDK. The stored listener hears only onBindInfoViewClosed
        // and is cleared after that call.
        mUserInformationBindListener = listener;
        GameSDK.getInstance().userInformationBind();
    }

    @Override
    public void openUri(String url, JalnoVelListener listener) {

    }

    @Override
    public String getAdInfo(Activity activity){
        return GameSDK.getInstance().getAdExt(activity);
    }

    @Override
    public LegacyGameInfo getLegacyGameInfo(Activity activity){
        // Returns the object built in init, or null if init has not run; the activity argument is
        // not used.
        return mLegacyGameInfo;
    }

    /**
     * Builds a shell User from a GameSDK Bundle. Missing keys take Bundle defaults, so strings
     * become null, login_type and is_new_user become 0, and isSwitchedAccount becomes false; a
     * Bundle holding only uid still yields a User. Any exception, such as one from a null Bundle,
     * is printed and null is returned.
     */
    private User toUser(Bundle userInfo) {
        try {
            String userId = userInfo.getString("uid");
            String userName = userInfo.getString("username");
            String accessToken = userInfo.getString("access_token");
            String avatar = userInfo.getString("avatar");
            int channelLoginType = userInfo.getInt("login_type");
            String idToken = userInfo.getString("id_token");
            int newUser = userInfo.getInt("is_new_user");
            boolean isSwitchedAccount = userInfo.getBoolean("isSwitchedAccount");
            // The third constructor argument is always an empty string.
            User user = new User(userId, userName, "", accessToken);
            user.avatar = avatar;
            // The numeric login type is stored as text, so 3 becomes "3".
            user.channelLoginType = String.valueOf(channelLoginType);
            user.idToken = idToken;
            // userState carries the raw is_new_user integer, without any mapping.
            user.userState = newUser;
            user.isSwitchedAccount = isSwitchedAccount;
            return user;
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void openArchiveManager(final Activity activity, final String localFilePath, final String localArchiveDesc, final long localArchiveTime, final JalnoVelListener callback) {
        // Archive operations go to the cloud storage helper; if init has not run they are ignored
        // and the callback is never called.
        if (mCloudStorageStubImpl != null) {
            mCloudStorageStubImpl.openArchiveManager(activity, localFilePath, localArchiveDesc, localArchiveTime, callback);
        }
    }

    @Override
    public void uploadArchive(final Activity activity, final String localFilePath, final String localArchiveDesc, final long localArchiveTime, String archiveSlot, JalnoVelListener callback) {
        if (mCloudStorageStubImpl != null) {
            mCloudStorageStubImpl.uploadArchive(activity, localFilePath, localArchiveDesc, localArchiveTime, archiveSlot, callback);
        }
    }

    @Override
    public void downloadArchive(final Activity activity, String archiveId, final String localFilePath, final JalnoVelListener callback) {
        if (mCloudStorageStubImpl != null) {
            mCloudStorageStubImpl.downloadArchive(activity, archiveId, localFilePath, callback);
        }
    }

    @Override
    public void fetchArchiveInfo(Activity activity, JalnoVelListener callback) {
        if (mCloudStorageStubImpl != null) {
            mCloudStorageStubImpl.fetchArchiveInfo(activity, callback);
        }
    }

    @Override
    public void deleteArchive(Activity activity, String archiveId, JalnoVelListener callback) {
        if (mCloudStorageStubImpl != null) {
            mCloudStorageStubImpl.deleteArchive(activity, archiveId, callback);
        }
    }

    @Override
    public void setGameExtraInfo(Map<String, String> extraInfo) {
        // Passed to GameSDK unchanged; this does not depend on init here.
        GameSDK.getInstance().setGameExtraInfo(extraInfo);
    }

    @Override
    public void fetchUserMessages(JalnoVelListener callback) {
        // On success the flag is packed under hasUnreadMessages in a Bundle. On failure the
        // callback gets both onFailed and onError, each with its own JalnoVelError carrying the same
        // code and message, so a listener that handles both sees the failure twice.
        GameSDK.getInstance().fetchUserMessages(new IUserMessagesCallback() {
            @Override
            public void onSuccess(boolean hasUnreadMessages) {
                if (callback != null) {
                    Bundle res = new Bundle();
                    res.putBoolean("hasUnreadMessages", hasUnreadMessages);
                    callback.onSuccess(res);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFailed(new JalnoVelError(errCode, errMsg));
                    callback.onError(new JalnoVelError(errCode, errMsg));
                }
            }
        });
    }

    @Override
    public void fetchUserRedDotInformation(final JalnoVelListener callback) {
        // Only a success path exists: the flag is returned under hasRedDot, and the callback
        // receives nothing unless GameSDK answers.
        GameSDK.getInstance().fetchUserRedDotInformation(new IUserInformationCollectionCallback() {
            @Override
            public void onUserInfoArrive(boolean hasRedDot) {
                if (callback != null) {
                    Bundle res = new Bundle();
                    res.putBoolean("hasRedDot", hasRedDot);
                    callback.onSuccess(res);
                }
            }
        });
    }

    @Override
    public void triggerScreenMonitor(String triggerId, int duration, Map<String, String> extra) {
        GameSDK.getInstance().triggerScreenMonitor(triggerId, duration, extra);
    }

    @Override
    public void crashlyticsSetCustomKeys(Map<String, String> customKeys) {
        // Crashlytics calls are passed to GameSDK unchanged and, unlike the helper-based methods,
        // do not need init here.
        GameSDK.getInstance().crashlyticsSetCustomKeys(customKeys);
    }

    @Override
    public void crashlyticsSetUserId(String userId) {
        GameSDK.getInstance().crashlyticsSetUserId(userId);
    }

    @Override
    public void crashlyticsLog(String message) {
        GameSDK.getInstance().crashlyticsLog(message);
    }

    @Override
    public void crashlyticsRecordException(Throwable e) {
        GameSDK.getInstance().crashlyticsRecordException(e);
    }

    @Override
    public void getLocationInfo(Activity activity, JalnoVelListener callback) {
        // Always reports through onSuccess, even when locationInfo is null. In that case the
        // Bundle holds only code, so callers must check code or the missing country key instead of
        // waiting for a failure.
        GameSDK.getInstance().getLocationInfo(activity, new LocationManagerCallback() {
            @Override
            public void onLocationCallback(String code, LocationInfo locationInfo) {
                if (callback != null) {
                    Bundle res = new Bundle();
                    res.putString("code", code);
                    if (locationInfo != null) {
                        res.putString("country", locationInfo.getCountry());
                        res.putString("province", locationInfo.getProvince());
                        res.putString("city", locationInfo.getCity());
                        res.putString("city_geocode", locationInfo.getCity_geocode());
                    }
                    callback.onSuccess(res);
                }
            }
        });
    }

    @Override
    public void scanLoginQRCode(final JalnoVelListener callback) {
        // The scanned data string is returned under the result key, and a failure keeps GameSDK's
        // code and message.
        GameSDK.getInstance().scanLoginQRCode(new Callback() {

            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    Bundle res = new Bundle();
                    res.putString("result", data);
                    callback.onSuccess(res);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailed(new JalnoVelError(errorCode, errorMessage));
                }
            }
        });
    }

    @Override
    public void openWebContainer(Context context, String url, boolean isFullScreen, Map<String, String> extInfo, boolean showToolbar, final JalnoVelListener jalnoVelListener) {
        // GameSDK errors are converted to JalnoVelError keeping their code and message. A null error
        // becomes code -1 with "Unknown error" on both the failure and error paths, so the
        // listener never receives a null error.
        GameSDK.getInstance().openWebContainer(context, url, isFullScreen, extInfo, showToolbar, new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                if (jalnoVelListener != null) {
                    jalnoVelListener.onSuccess(data);
                }
            }

            @Override
            public void onFailed(GsGameSdkError error) {
                if (jalnoVelListener != null) {
                    if (error != null) {
                        jalnoVelListener.onFailed(new JalnoVelError(error.getErrorCode(), error.getErrorMessage()));
                    } else {
                        jalnoVelListener.onFailed(new JalnoVelError(-1, "Unknown error"));
                    }
                }
            }

            @Override
            public void onError(GsGameSdkError error) {
                if (jalnoVelListener != null) {
                    if (error != null) {
                        jalnoVelListener.onError(new JalnoVelError(error.getErrorCode(), error.getErrorMessage()));
                    } else {
                        jalnoVelListener.onError(new JalnoVelError(-1, "Unknown error"));
                    }
                }
            }
        });
    }

    @Override
    public void sendMessageToWebContainer(String message) {
        GameSDK.getInstance().sendMessageToWebContainer(message);
    }

    @Override
    public void listenMessageFromWebContainer(final MessageCallback messageCallback) {
        // Wraps the shell MessageCallback in GameSDK's own MessageCallback type. A null callback
        // is still registered, and events are then dropped.
        GameSDK.getInstance().listenMessageFromWebContainer(new com.gs.android.base.callbacklistener.MessageCallback() {
            @Override
            public void onEvent(String data) {
                if (messageCallback != null) {
                    messageCallback.onEvent(data);
                }
            }
        });
    }
    
    @Override
    public void showCustomerService(Activity activity, String roleId, String roleName, String serverId) {
        if (mUserManagerImpl != null) {
            // Goes through the user helper, so this does nothing before init.
            mUserManagerImpl.customerService(activity, roleId, roleName, serverId);
        }
    }

    /**
     * Clears every listener slot that the init callback reads. Helpers and configuration stay in
     * place, so requests made afterwards work again once their listeners are set.
     */
    private void releaseCallBack() {
        mLoginListener = null;
        mPayResultListener = null;
        mOrderHistoryListener = null;
        mShareResultListener = null;
        mUserInfoListener = null;
        mProductSkuDetailsListener = null;
        mUserInformationBindListener = null;
    }
}
