/*
 * Stores login and configuration strings under fixed keys through the inherited Model, using the
 * store name cache_data. Each save/get pair is a thin wrapper over put and get with one key
 * constant, so a getter returns whatever the matching saver last wrote under that key. Every value
 * passes through as a plain string; nothing here parses, formats or validates it.
 */
package com.gs.android.base.model;

import android.content.Context;

public class SimpleDataModel extends Model {

    public SimpleDataModel(Context context) {
        super(context, ACTION, false);
    }

    public static final String ACTION = "cache_data";

    public static final String SDK_CONFIG = "sdk_config_v1";

    public static final String HISTORY_ACCOUNT = "history_account";

    /**
     * 记录同意条款的结果
     */
    public static final String AGREE_TERMS_RESULT = "AGREE_TERMS_RESULT";

    /**
     * 保存登录用户的区号ID
     */
    public static final String KEY_TEL_COUNTRY_ID = "key_tel_country_id";

    /**
     * 保存登录用户的区号名称
     */
    public static final String KEY_TEL_COUNTRY_NAME = "key_tel_country_name";

    /**
     * 保存最新登录用户区号用户名的名称
     */
    public static final String KEY_USER_NAME_TEL = "key_user_name_tel";

    /**
     * 保存最新一次是邮箱还是用户名登录
     */
    public static final String LAST_LOGIN_IS_EMAIL_OR_TEL = "last_login_is_email_or_tel";

    /**
     * 游客在服务器申请到的token
     */
    public static final String TOURIST_TOKEN = "tourist_token";

    /**
     * Three keys on one line; only KEY_USERNAME has accessors in this class, while KEY_PD and
     * KEY_USER_NAME_PWD are just declared.
     */
    public static final String KEY_USERNAME = "username", KEY_PD = "pd", KEY_USER_NAME_PWD = "key_user_name_pwd";

    /**
     * Declared here but not read or written by any method of this class.
     */
    public static final String KEY_EMAIL_TYPE = "key_email_type";
    public static final String KEY_TEL_TYPE = "key_tel_type";

    public static final String LAST_LOGIN_TYPE = "last_login_type";

    public static final String AGREEMENT_DATA = "agreement_data"; //用户协议数据

    /**
     * The override only forwards to Model.put, so storage behaviour is unchanged.
     */
    @Override
    public void put(String key, String data) {
        super.put(key, data);
    }

    public String getLastLogInCountryId() {
        return get(KEY_TEL_COUNTRY_ID);
    }

    public void saveLastLogInCountryId(String countryId) {
        put(KEY_TEL_COUNTRY_ID, countryId);
    }

    public String getLastLogInCountryName() {
        return get(KEY_TEL_COUNTRY_NAME);
    }

    public void saveLastLogInCountryName(String countryName) {
        put(KEY_TEL_COUNTRY_NAME, countryName);
    }

    public String getTelUserName() {
        return get(KEY_USER_NAME_TEL);
    }

    public void saveTelUserName(String telUserName) {
        put(KEY_USER_NAME_TEL, telUserName);
    }

    /**
     * LAST_LOGIN_IS_EMAIL_OR_TEL is a different key from LAST_LOGIN_TYPE, so getLastLoginTypeV2
     * and getLastLoginType read separate entries and saving one never updates the other.
     */
    public String getLastLoginTypeV2() {
        return get(LAST_LOGIN_IS_EMAIL_OR_TEL);
    }

    public void saveLastLoginTypeV2(String loginType) {
        put(LAST_LOGIN_IS_EMAIL_OR_TEL, loginType);
    }

    public String getUsername() {
        return get(KEY_USERNAME);
    }

    public void saveUsername(String username) {
        put(KEY_USERNAME, username);
    }

    public String getLastLoginType() {
        return get(LAST_LOGIN_TYPE);
    }

    public void saveLastLoginType(String loginType) {
        put(LAST_LOGIN_TYPE, loginType);
    }

    public void saveAgreementData(String data) {
        put(AGREEMENT_DATA, data);
    }

    /**
     * Returns whatever get yields for an unsaved key; this class adds no default.
     */
    public String getAgreementData() {
        return get(AGREEMENT_DATA);
    }

    public void saveSDKConfig(String sdkConfig) {
        put(SDK_CONFIG, sdkConfig);
    }

    public String getSDKConfig() {
        return get(SDK_CONFIG);
    }

    public String getTouristToken() {
        return get(TOURIST_TOKEN);
    }

    /**
     * Named put rather than save but works like every other saver here.
     */
    public void putTouristToken(String touristToken) {
        put(TOURIST_TOKEN, touristToken);
    }

    public String getHistoryAccounts() {
        return get(HISTORY_ACCOUNT);
    }

    /**
     * All history accounts go in as one string; any list encoding is done outside this class.
     */
    public void saveHistoryAccounts(String accounts) {
        put(HISTORY_ACCOUNT, accounts);
    }

    public void saveTermsAgreeResult(String result) {
        put(AGREE_TERMS_RESULT, result);
    }

    public String getAgreeTermsResult() {
        return get(AGREE_TERMS_RESULT);
    }
}
