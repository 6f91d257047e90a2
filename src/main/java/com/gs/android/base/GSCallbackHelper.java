/*
 * Fans SDK results out to the game. Each on… method first does its side work, such as tracking
 * events or resetting and starting user services. It then calls the same method on the primary
 * callback set by init, and next on every extra callback added with addCallback. The callbacks are
 * held in static state for the whole process, so init must run before results arrive or the
 * primary callback is skipped. For login success and user upgrade, the extra callbacks run only
 * when a primary callback is set. SKU-detail, bind-info and user-center results go only to the
 * primary callback.
 */
package com.gs.android.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.rc.CollectorManager;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.constant.GlobalLoginFromManager;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.model.SkuDetailsEntity;
import com.gs.android.base.model.User;
import com.gs.android.base.net.Host;
import com.gs.android.base.pay.GlobalPayConstant;
import com.gs.android.base.screenMonitor.ScreenMonitorManager;
import com.gs.android.base.service.AiHelpService;
import com.gs.android.base.service.AnnouncementService;
import com.gs.android.base.service.CloudStorageService;
import com.gs.android.base.service.DcService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.CacheThreadPoolManager;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gsc.networkprobe.GscNetworkProbeHelper;

import java.util.ArrayList;
import java.util.List;

public class GSCallbackHelper {
    /**
     * The primary callback. Each init call replaces it rather than adding to it, and it is null
     * until the first call.
     */
    private static GSCallback gsCallback;

    /**
     * Extra listeners, notified in insertion order after the primary callback. Nothing in this
     * class removes entries.
     */
    private static final List<GSCallback> extraCallbackList = new ArrayList<>();

    public static void init(GSCallback callback) {
        gsCallback = callback;
    }

    public static void addCallback(GSCallback gsCallback) {
        // Duplicates are detected with contains, which uses equals, so adding the same listener
        // twice has no effect.
        if (extraCallbackList.contains(gsCallback)) return;
        extraCallbackList.add(gsCallback);
    }

    /**
     * The steps run in order. The login-finish event is tracked, the per-user services are
     * cleared, started and triggered, and then the game callbacks get the user Bundle. Last, the
     * global login callback is queued on a pool thread and the login source is cleared.
     */
    public static void onLoginSuccess(final User user) {
        // result "1" marks success. reg_new, login_module and skip_quick_login encode the feature
        // flags and silent login as "1" or "0".
        OperationsTrackDataApi.apiEvent("login", "finish",
                OperationsTrackDataApi.createStringHashMap(
                        "result", "1",
                        "type", user != null ? user.getLoginFrom() : "",
                        "reg_new", FeatureFlagsManager.getInstance().isRegisterWithEmailCode() ? "1" : "0",
                        "login_module", (GameModel.isSilentLogin() ? "1" : "0"),
                        "skip_quick_login", (!FeatureFlagsManager.getInstance().isQuickLoginSkip() ? "0" : "1")));
        CloudStorageService.INSTANCE.clearUserInfor();
        DcService.INSTANCE.dcStart(user);
        ScreenMonitorManager.loginTrigger();
        CollectorManager.getInstance().report(SDKLoader.applicationContext);
        // The Bundle carries the tokens and profile fields. expire_times is the expiry number as
        // text, e.g. 3600 becomes "3600", while login_type and is_new_user stay ints.
        if (gsCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", user.getUid());
            bundle.putString("username", user.getuName());
            bundle.putString("access_token", user.getAccessKey());
            bundle.putString("expire_times", String.valueOf(user.getExpires()));
            bundle.putString("refresh_token", user.getRefreshToken());
            bundle.putString("avatar", user.getFace());
            bundle.putString("s_avatar", user.getsFace());

            bundle.putInt("login_type", user.getLoginType());
            bundle.putString("id_token", user.getIdToken());
            bundle.putInt("is_new_user", user.getIsNewUser());
            bundle.putBoolean("isSwitchedAccount", GlobalLoginFromManager.isSwitchedAccount());
            gsCallback.onLoginSuccess(bundle);
            if (extraCallbackList != null) {
                for (GSCallback callback : extraCallbackList) {
                    callback.onLoginSuccess(bundle);
                }
            }
        }

        // Runs on a cache-pool thread with only uid and mid. It can still be running after this
        // method returns, including after clearLoginFrom below.
        CacheThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("uid", user.getUid());
                bundle.putString("mid", user.getMid());
                GlobalCallbackManager.getInstance().getCallback().callback("login", bundle);
            }
        });
        // The login source is cleared on this success path, and onLoginFailed clears it on
        // failure.
        GlobalLoginFromManager.clearLoginFrom();
    }

    public static void onLoginFailed(int errorCode, String msg) {
        // result "2" marks a failed login. The code and message are tracked with the same flag
        // fields as on success.
        OperationsTrackDataApi.apiEvent("login", "finish", OperationsTrackDataApi.createStringHashMap(
                "result", "2",
                "code", String.valueOf(errorCode),
                "message", msg,
                "reg_new", FeatureFlagsManager.getInstance().isRegisterWithEmailCode() ? "1" : "0",
                "login_module", (GameModel.isSilentLogin() ? "1" : "0"),
                "skip_quick_login", (!FeatureFlagsManager.getInstance().isQuickLoginSkip() ? "0" : "1")));
        if (gsCallback != null) gsCallback.onLoginFailure(errorCode, msg);
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onLoginFailure(errorCode, msg);
            }
        }
        GlobalLoginFromManager.clearLoginFrom();

    }

    public static void onExit() {
        if (gsCallback != null) gsCallback.onExit();
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onExit();
            }
        }
    }


    /**
     * A null or empty trade number is tracked as an empty string, and result "1" marks success.
     */
    public static void onPaySuccess(String cpTradeNo, String gsTradeNo) {
        //支付埋点：支付结果
        OperationsTrackDataApi.apiEvent("pay", "pay_result",
                OperationsTrackDataApi.createStringHashMap(
                        "result", "1",
                        "out_trade_no", TextUtils.isEmpty(cpTradeNo) ? "" : cpTradeNo,
                        "bs_trade_no", TextUtils.isEmpty(gsTradeNo) ? "" : gsTradeNo
                )
        );
        // Reset before the callbacks run, so a payment started from inside a callback begins with
        // an empty value.
        GlobalPayConstant.globalOutTradeNo = "";
        if (gsCallback != null) gsCallback.onPaySuccess(cpTradeNo, gsTradeNo);
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onPaySuccess(cpTradeNo, gsTradeNo);
            }
        }
    }

    /**
     * A failure carries no trade number, so out_trade_no is read from
     * GlobalPayConstant.globalOutTradeNo, which the pay flow must have set beforehand. Here result
     * "0" marks failure, unlike login, where "2" does.
     */
    public static void onPayFailed(int errorCode, String msg) {
        //支付埋点：支付结果
        OperationsTrackDataApi.apiEvent("pay", "pay_result",
                OperationsTrackDataApi.createStringHashMap(
                        "result", "0",
                        "out_trade_no", GlobalPayConstant.globalOutTradeNo,
                        "code", String.valueOf(errorCode),
                        "message", msg
                ));
        // Reset only after the event has read it, so the next payment does not report this order.
        GlobalPayConstant.globalOutTradeNo = "";
        if (gsCallback != null) gsCallback.onPayFailure(errorCode, msg);
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onPayFailure(errorCode, msg);
            }
        }
    }

    /**
     * Pure relays like this one do no side work. They pass their arguments unchanged to the
     * primary callback and then to the extra callbacks.
     */
    public static void onGetUserInfoSuccess(Bundle bundle) {
        if (gsCallback != null) gsCallback.onGetUserInfoSuccess(bundle);
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onGetUserInfoSuccess(bundle);
            }
        }
    }

    public static void onGetUserInfoFailed(int errorCode, String msg) {
        if (gsCallback != null) gsCallback.onGetUserInfoFailure(errorCode, msg);
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onGetUserInfoFailure(errorCode, msg);
            }
        }
    }

    public static void onQueryHistoryOrdersSuccess(String queryOrdersRespJson, String nextPageToken) {
        if (gsCallback != null)
            gsCallback.onQueryHistoryOrdersSuccess(queryOrdersRespJson, nextPageToken);
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onQueryHistoryOrdersSuccess(queryOrdersRespJson, nextPageToken);
            }
        }
    }


    public static void onQueryHistoryOrdersFail(int errorCode, String msg) {
        if (gsCallback != null) gsCallback.onQueryHistoryOrdersFailure(errorCode, msg);
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onQueryHistoryOrdersFailure(errorCode, msg);
            }
        }
    }

    /**
     * Logout and onAccountInvalid tear down the same way before any callback is told.
     * AiHelpService user info is reset, DcService is stopped, CloudStorageService is cleared and
     * the announcement user is set to null.
     */
    public static void onLogout() {
        AiHelpService.INSTANCE.resetUserInfo();
        DcService.INSTANCE.dcStop();
        CloudStorageService.INSTANCE.clearUserInfor();
        AnnouncementService.INSTANCE.setUserInfo(null);
        if (gsCallback != null) gsCallback.onLogout();
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onLogout();
            }
        }
    }

    /**
     * A null user is handled here and yields an empty Bundle. The Bundle has no avatar, new-user
     * or switched-account fields, unlike the one from onLoginSuccess.
     */
    public static void onUserUpgrade(User user) {
        CloudStorageService.INSTANCE.clearUserInfor();
        if (gsCallback != null) {
            Bundle bundle = new Bundle();
            if (user != null) {
                bundle.putString("uid", user.getUid());
                bundle.putString("username", user.getuName());
                bundle.putString("access_token", user.getAccessKey());
                bundle.putString("expire_times", String.valueOf(user.getExpires()));
                bundle.putString("refresh_token", user.getRefreshToken());
                bundle.putInt("login_type", user.getLoginType());
                bundle.putString("id_token", user.getIdToken());
            }
            gsCallback.onUserUpgrade(bundle);
            if (extraCallbackList != null) {
                for (GSCallback callback : extraCallbackList) {
                    callback.onUserUpgrade(bundle);
                }
            }
        }
    }

    public static void onAccountInvalid() {
        AiHelpService.INSTANCE.resetUserInfo();
        DcService.INSTANCE.dcStop();
        CloudStorageService.INSTANCE.clearUserInfor();
        AnnouncementService.INSTANCE.setUserInfo(null);
        if (gsCallback != null) gsCallback.onAccountInvalid();
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onAccountInvalid();
            }
        }
    }

    public static void onShareSuccess(int shareType, String sdkShareId) {
        if (gsCallback != null) gsCallback.onShareSuccess(shareType, sdkShareId);
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onShareSuccess(shareType, sdkShareId);
            }
        }
    }

    public static void onShareFailed(int shareType, int errorCode, String message) {
        if (gsCallback != null) gsCallback.onShareFailure(shareType, errorCode, message);
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onShareFailure(shareType, errorCode, message);
            }
        }
    }

    public static void onQueryExchangeProductsSuccess(List<String> exchangeProducts) {
        if (gsCallback != null) gsCallback.onQueryExchangeProductsSuccess(exchangeProducts);
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onQueryExchangeProductsSuccess(exchangeProducts);
            }
        }
    }

    public static void onQueryExchangeProductsFailure(int errorCode, String msg) {
        if (gsCallback != null) gsCallback.onQueryExchangeProductsFailure(errorCode, msg);
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onQueryExchangeProductsFailure(errorCode, msg);
            }
        }
    }

    public static void onReceiveExchangeProductSuccess(String productId, String cpTradeNo, String gsTradeNo) {
        if (gsCallback != null)
            gsCallback.onReceiveExchangeProductSuccess(productId, cpTradeNo, gsTradeNo);
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onReceiveExchangeProductSuccess(productId, cpTradeNo, gsTradeNo);
            }
        }
    }

    public static void onReceiveExchangeProductFail(int errorCode, String msg) {
        if (gsCallback != null) gsCallback.onReceiveExchangeProductFailure(errorCode, msg);
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onReceiveExchangeProductFailure(errorCode, msg);
            }
        }
    }

    /**
     * Accepting terms and onGameTermsIgnore both track init/finish, notify the callbacks and then
     * request the network-probe config with the app id and udid. onGameTermsRefuse only notifies.
     */
    public static void onGameTermsSuccess(boolean enableNightTimePush) {
        OperationsTrackDataApi.apiEvent("init", "finish");
        if (gsCallback != null) gsCallback.onGameTermsSuccess(enableNightTimePush);
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onGameTermsSuccess(enableNightTimePush);
            }
        }

        GscNetworkProbeHelper.requestConfig(GameModel.getApplicationContext(), Host.contractsConfigHost, GameModel.getAppId(), "", GameModel.getUdid());
    }

    public static void onGameTermsRefuse(int code, String msg) {
        if (gsCallback != null) gsCallback.onGameTermsRefuse(code, msg);
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onGameTermsRefuse(code, msg);
            }
        }
    }

    public static void onGameTermsIgnore() {
        OperationsTrackDataApi.apiEvent("init", "finish");
        if (gsCallback != null) gsCallback.onGameTermsIgnore();
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onGameTermsIgnore();
            }
        }

        GscNetworkProbeHelper.requestConfig(GameModel.getApplicationContext(), Host.contractsConfigHost, GameModel.getAppId(), "", GameModel.getUdid());
    }

    /**
     * Resets the same services as onLogout except CloudStorageService, which this method does not
     * clear.
     */
    public static void onSwitchAccount() {
        AiHelpService.INSTANCE.resetUserInfo();
        DcService.INSTANCE.dcStop();
        AnnouncementService.INSTANCE.setUserInfo(null);
        if (gsCallback != null) gsCallback.onSwitchAccount();
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onSwitchAccount();
            }
        }
    }

    /**
     * If no primary callback is set, this result is dropped, since the extra callbacks never see
     * it.
     */
    public static void queryProductSkuDetailsSuccess(ArrayList<SkuDetailsEntity> skuDetailsEntityList) {
        if (gsCallback != null) gsCallback.queryProductSkuDetailsSuccess(skuDetailsEntityList);
    }

    public static void queryProductSkuDetailsFail(int errorCode, String errorMessage) {
        if (gsCallback != null)
            gsCallback.queryProductSkuDetailsFail(errorCode, errorMessage);
    }

    /**
     * Like the SKU-detail results, this event goes only to the primary callback.
     */
    public static void onBindInfoViewClosed() {
        if (gsCallback != null) gsCallback.onBindInfoViewClosed();
    }

    public static void onUserCenterClosed(boolean withoutBindBonus) {
        if (gsCallback != null) gsCallback.onUserCenterClosed(withoutBindBonus);
    }
}
