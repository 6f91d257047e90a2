/*
 * Declares every result the SDK reports to the game. Most come as success and failure pairs for
 * login, payment, user info, product details, order history, exchange products, sharing and game
 * terms. Single events cover logout, account switch, account invalidation, user upgrade, closed
 * screens and exit. Each failure carries an int error code and a message; successes carry a
 * Bundle, strings, a flag or lists.
 */
package com.gs.android.base.interfaces;

import android.os.Bundle;

import com.gs.android.base.model.SkuDetailsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's listener of SDK results, given to GameSDK.init (and addCallback).
 */
public interface GSCallback {

    void onLoginSuccess(Bundle loginInfo);

    void onLoginFailure(int errorCode, String errorMessage);

    void onPaySuccess(String cpTradeNo, String gsTradeNo);

    void onPayFailure(int errorCode, String errorMessage);

    void onGetUserInfoSuccess(Bundle userInfo);

    void onGetUserInfoFailure(int errorCode, String errorMessage);

    void queryProductSkuDetailsSuccess(ArrayList<SkuDetailsEntity> skuDetailsEntityList);

    void queryProductSkuDetailsFail(int errorCode, String errorMessage);

    void onQueryHistoryOrdersSuccess(String orders, String nextPageToken);

    void onQueryHistoryOrdersFailure(int errorCode, String errorMessage);

    void onUserUpgrade(Bundle userInfo);

    void onAccountInvalid();

    void onReceiveExchangeProductSuccess(String productId, String cpTradeNo, String gsTradeNo);

    void onReceiveExchangeProductFailure(int errorCode, String errorMessage);

    void onQueryExchangeProductsSuccess(List<String> exchangeProducts);

    void onQueryExchangeProductsFailure(int errorCode, String errorMessage);

    void onShareSuccess(int shareType, String sdkShareId);

    void onShareFailure(int shareType, int errorCode, String errorMessage);

    void onGameTermsSuccess(boolean enableNightTimePush);

    void onGameTermsRefuse(int errorCode, String errorMessage);

    void onGameTermsIgnore();

    void onLogout();

    void onSwitchAccount();

    void onUserCenterClosed(boolean withoutBindBonus);

    void onBindInfoViewClosed();

    void onExit();
}
