/*
 * Holds the SDK's server-driven settings: HTTP/HTTPS host lists, report and login/register
 * endpoints, legal and service URLs, and on/off switches for login methods, account binding,
 * sharing and reporting. Instances come either from `new SDKConfig(context)` with local defaults,
 * or from JSON whose keys are the SerializedName values. Most switches are kept as the raw strings
 * the server sent and are turned into booleans only in their getters. Callers such as
 * SDKConfigTask publish the parsed object as GameModel.sdkConfig and hand it to Host.updateHost.
 */
package com.gs.android.base.config;

import android.content.Context;

import com.gs.android.base.bussnessUtils.LanguageUtils;
import com.gs.android.base.model.CountryCode;
import com.gs.android.base.net.Host;
import com.gs.android.base.utils.ResourceUtil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Field initializers and the constructor only take effect for objects built with `new
 * SDKConfig(context)`. Gson, whose SerializedName annotations name the keys here, cannot call a
 * constructor on this class because none takes no arguments. It therefore skips the initializers,
 * so any key missing from the JSON leaves its field null, or 0 for the int. For most switches the
 * getter compares with "1" exactly, so null, "0", "true" or " 1" all read as off.
 */
public class SDKConfig {
    // 是否开启 https 访问，默认为true
    @SerializedName("config_https")
    private String configHttps = "1";
    // ios 端是否开启 https 访问
    @SerializedName("config_ios_https")
    private String configIosHttps;
    /**
     * Kept as the raw JSON string; nothing in this class splits or checks its contents.
     */
    @SerializedName("http_list")
    private String httpList;
    @SerializedName("https_list")
    private String httpsList;
    // gameinfoc 统计数据上报地址配置
    @SerializedName("config_gameinfoc_http_url")
    private String configGameinfocHttpUrl;
    @SerializedName("config_gameinfoc_https_url")
    private String configGameinfocHttpsUrl;
    @SerializedName("config_gameinfoc_ios_https")
    private String configGameinfocIosHttps;
    // 登录、注册接口的地址配置
    @SerializedName("config_login_http")
    private String configLoginHttp;
    @SerializedName("config_login_https")
    private String configLoginHttps;
    @SerializedName("config_login_ios_https")
    private String configLoginIosHttps;
    /**
     * Read through getConfigLoginAndroidHttps as a boolean. The default "1" only applies to
     * constructor-built instances; a Gson-built config without this key reads false.
     */
    @SerializedName("config_login_android_https")
    private String configLoginAndroidHttps = "1";
    @SerializedName("config_register_http")
    private String configRegisterHttp;
    @SerializedName("config_register_https")
    private String configRegisterHttps;
    @SerializedName("config_register_ios_https")
    private String configRegisterIosHttps;
    /**
     * Unlike the login counterpart, its getter returns this string unchanged, so callers must
     * interpret the value themselves.
     */
    @SerializedName("config_register_android_https")
    private String configRegisterAndroidHttps = "1";
    // y盾特征数据上报功能开关，默认为true
    @SerializedName("config_y_report")
    private String configYReport = "1";
    // 客服中心地址
    @SerializedName("config_customer_service_center_url")
    private String configCustomerServiceCenterUrl;
    // 用户协议
    @SerializedName("config_user_agreement_url")
    private String configUserAgreementUrl;
    // 用户隐私
    @SerializedName("config_user_privacy_url")
    private String configUserPrivacyUrl;
    // 游客缓存按钮开关
    @SerializedName("config_tourist_save_switch")
    private String configTouristSaveSwitch = "0";
    // 账号注销开关
    @SerializedName("config_account_revoke_switch")
    private String configAccountRevokeSwitch = "0";
    // 是否开启twitter分享
    @SerializedName("config_enable_twitter_share")
    private String configEnableTwitterShare = "1";
    // 是否开启twitter web分享
    @SerializedName("config_enable_twitter_web_share")
    private String configEnableTwitterWebShare = "1";
    // 是否开启twitter app分享
    @SerializedName("config_enable_twitter_client_share")
    private String configEnableTwitterClientShare = "1";
    // 默认国家
    @SerializedName("config_default_country")
    private CountryCode configDefaultCountry;
    // 邮箱列表
    @SerializedName("config_email_list")
    private List<String> configEmailList;

    // y 数据上报的地址
    @SerializedName("config_y_https_url")
    private String configYHttpsUrl;
    // android是否开启gameinfoc数据上报 https
    @SerializedName("config_gameinfoc_android_https_switch")
    private String configGameinfocAndroidHttpsSwitch;

    // 通用接口的根域名
    @SerializedName("config_common_api_url")
    private String configCommonApiUrl;
    // crules 配置文件
    @SerializedName("crule")
    private String configCrules;
    // crules 配置项版本号
    @SerializedName("crule_ver")
    private int configCrulesVersion;
    // pvg 校验开关
    @SerializedName("config_pvg_check")
    private String configPvgCheck;

    // 登录开关
    @SerializedName("config_login_switch")
    private String configLoginSwitch = "1";

    // 记住账号开关
    @SerializedName("config_cache_login_switch")
    private String configCacheLoginSwitch = "1";

    // 游客登录开关
    @SerializedName("config_tourist_login_switch")
    private String configTouristLoginSwitch = "0";

    // 二维码登录开关
    @SerializedName("config_qrcode_login_switch")
    private String configQrcodeLoginSwitch = "0";

    // google登录开关
    @SerializedName("config_enable_google_login")
    private String configEnableGoogleLogin = "1";
    // apple登录开关
    @SerializedName("config_enable_apple_login")
    private String configEnableAppleLogin = "0";

    // short message service login, phone login
    @SerializedName("config_sms_login_switch")
    private String configSmsLoginSwitch = "1";

    // current region code
    @SerializedName("current_region_code")
    private String currentRegionCode = "";

    // facebook login
    @SerializedName("config_enable_facebook_login")
    private String configEnableFacebookLogin = "0";

    // twitter login
    @SerializedName("config_enable_twitter_login")
    private String configEnableTwitterLogin = "0";

    // sms bind
    @SerializedName("config_enable_sms_bind")
    private String configEnableSmsBind = "1";

    //  facebook bind
    @SerializedName("config_enable_facebook_bind")
    private String configEnableFacebookBind = "0";

    //  twitter bind
    @SerializedName("config_enable_twitter_bind")
    private String configEnableTwitterBind = "0";

    //  google bind
    @SerializedName("config_enable_google_bind")
    private String configEnableGoogleBind = "0";

    //  apple bind
    @SerializedName("config_enable_apple_bind")
    private String configEnableAppleBind = "0";

    // interval for showing bind info
    @SerializedName("config_bind_info_show_interval")
    public String configBindInfoShowInterval;

    // enable user message
    @SerializedName("config_enable_message_view")
    private String configEnableMessageView = "0";

    // platform terms of service
    @SerializedName("config_platform_terms_of_service")
    private String configPlatformTermsOfService = "";

    // platform privacy
    @SerializedName("config_platform_privacy")
    private String configPlatformPrivacy = "";

    /**
     * Fills the defaults that depend on app resources or language. The other defaults come from
     * the field initializers, which run before this body.
     */
    public SDKConfig(Context context) {
        // The email list depends on the context's language settings. Objects built without this
        // constructor get the same list lazily in getConfigEmailList instead.
        configEmailList = LanguageUtils.getDefaultEmailList(context);
        configUserAgreementUrl = Host.defaultUserAgreementUrl;
        configUserPrivacyUrl = Host.defaultUserPrivacyUrl;
        // Replaces the initializer "0" with a string resource value. The switch is then on only if
        // that resource text is exactly "1"; any other text leaves it off.
        configTouristSaveSwitch = ResourceUtil.getString(context, "game_sdk_visitor_cache_enable");
        configAccountRevokeSwitch = ResourceUtil.getString(context, "game_sdk_account_revoke_enable");
    }

    /**
     * True only for the exact string "1". For example, "1" gives true, while "0", null or "true"
     * give false.
     */
    public boolean getConfigHttps() {
        return "1".equals(configHttps);
    }

    public void setConfigHttps(String configHttps) {
        this.configHttps = configHttps;
    }

    public String getConfigIosHttps() {
        return configIosHttps;
    }

    public void setConfigIosHttps(String configIosHttps) {
        this.configIosHttps = configIosHttps;
    }

    public String getHttpList() {
        return httpList;
    }

    public void setHttpList(String httpList) {
        this.httpList = httpList;
    }

    public String getHttpsList() {
        return httpsList;
    }

    public void setHttpsList(String httpsList) {
        this.httpsList = httpsList;
    }

    public String getConfigGameinfocHttpUrl() {
        return configGameinfocHttpUrl;
    }

    public void setConfigGameinfocHttpUrl(String configGameinfocHttpUrl) {
        this.configGameinfocHttpUrl = configGameinfocHttpUrl;
    }

    public String getConfigGameinfocHttpsUrl() {
        return configGameinfocHttpsUrl;
    }

    public void setConfigGameinfocHttpsUrl(String configGameinfocHttpsUrl) {
        this.configGameinfocHttpsUrl = configGameinfocHttpsUrl;
    }

    public String getConfigGameinfocIosHttps() {
        return configGameinfocIosHttps;
    }

    public void setConfigGameinfocIosHttps(String configGameinfocIosHttps) {
        this.configGameinfocIosHttps = configGameinfocIosHttps;
    }

    public String getConfigLoginHttp() {
        return configLoginHttp;
    }

    public void setConfigLoginHttp(String configLoginHttp) {
        this.configLoginHttp = configLoginHttp;
    }

    public String getConfigLoginHttps() {
        return configLoginHttps;
    }

    public void setConfigLoginHttps(String configLoginHttps) {
        this.configLoginHttps = configLoginHttps;
    }

    public String getConfigLoginIosHttps() {
        return configLoginIosHttps;
    }

    public void setConfigLoginIosHttps(String configLoginIosHttps) {
        this.configLoginIosHttps = configLoginIosHttps;
    }

    /**
     * Same exact-"1" test as the other switches. A Gson-built object without the key has null here
     * and returns false, despite the "1" initializer.
     */
    public boolean getConfigLoginAndroidHttps() {
        return "1".equals(configLoginAndroidHttps);
    }

    public void setConfigLoginAndroidHttps(String configLoginAndroidHttps) {
        this.configLoginAndroidHttps = configLoginAndroidHttps;
    }

    public String getConfigRegisterHttp() {
        return configRegisterHttp;
    }

    public void setConfigRegisterHttp(String configRegisterHttp) {
        this.configRegisterHttp = configRegisterHttp;
    }

    public String getConfigRegisterHttps() {
        return configRegisterHttps;
    }

    public void setConfigRegisterHttps(String configRegisterHttps) {
        this.configRegisterHttps = configRegisterHttps;
    }

    public String getConfigRegisterIosHttps() {
        return configRegisterIosHttps;
    }

    public void setConfigRegisterIosHttps(String configRegisterIosHttps) {
        this.configRegisterIosHttps = configRegisterIosHttps;
    }

    /**
     * Returns the raw string with no "1" test, so null is possible when the key is absent from the
     * JSON.
     */
    public String getConfigRegisterAndroidHttps() {
        return configRegisterAndroidHttps;
    }

    public void setConfigRegisterAndroidHttps(String configRegisterAndroidHttps) {
        this.configRegisterAndroidHttps = configRegisterAndroidHttps;
    }

    public boolean getConfigYReport() {
        return "1".equals(configYReport);
    }

    public void setConfigYReport(String configYReport) {
        this.configYReport = configYReport;
    }

    public String getConfigCustomerServiceCenterUrl() {
        return configCustomerServiceCenterUrl;
    }

    public void setConfigCustomerServiceCenterUrl(String configCustomerServiceCenterUrl) {
        this.configCustomerServiceCenterUrl = configCustomerServiceCenterUrl;
    }

    public String getConfigUserAgreementUrl() {
        return configUserAgreementUrl;
    }

    public void setConfigUserAgreementUrl(String configUserAgreementUrl) {
        this.configUserAgreementUrl = configUserAgreementUrl;
    }

    public String getConfigUserPrivacyUrl() {
        return configUserPrivacyUrl;
    }

    public void setConfigUserPrivacyUrl(String configUserPrivacyUrl) {
        this.configUserPrivacyUrl = configUserPrivacyUrl;
    }

    /**
     * On only when the value is "1": either the JSON sent "1", or the constructor's resource
     * string was "1".
     */
    public boolean getConfigTouristSaveSwitch() {
        return "1".equals(configTouristSaveSwitch);
    }

    public void setConfigTouristSaveSwitch(String configTouristSaveSwitch) {
        this.configTouristSaveSwitch = configTouristSaveSwitch;
    }

    public boolean getConfigAccountRevokeSwitch() {
        return "1".equals(configAccountRevokeSwitch);
    }

    public void setConfigAccountRevokeSwitch(String configAccountRevokeSwitch) {
        this.configAccountRevokeSwitch = configAccountRevokeSwitch;
    }

    /**
     * The three Twitter share getters return raw strings rather than booleans. They default to "1"
     * only on constructor-built instances.
     */
    public String getConfigEnableTwitterShare() {
        return configEnableTwitterShare;
    }

    public void setConfigEnableTwitterShare(String configEnableTwitterShare) {
        this.configEnableTwitterShare = configEnableTwitterShare;
    }

    public String getConfigEnableTwitterWebShare() {
        return configEnableTwitterWebShare;
    }

    public void setConfigEnableTwitterWebShare(String configEnableTwitterWebShare) {
        this.configEnableTwitterWebShare = configEnableTwitterWebShare;
    }

    public String getConfigEnableTwitterClientShare() {
        return configEnableTwitterClientShare;
    }

    public void setConfigEnableTwitterClientShare(String configEnableTwitterClientShare) {
        this.configEnableTwitterClientShare = configEnableTwitterClientShare;
    }

    public CountryCode getConfigDefaultCountry() {
        return configDefaultCountry;
    }

    public void setConfigDefaultCountry(CountryCode configDefaultCountry) {
        this.configDefaultCountry = configDefaultCountry;
    }

    /**
     * The list is null when Gson built the object without this key, or when
     * setConfigEmailList(null) was called. In that case it is rebuilt once from GameModel's
     * application context and stored, so later calls return the same list. That context must be
     * available at the first such call.
     */
    public List<String> getConfigEmailList() {
        if (configEmailList == null) {
            configEmailList = LanguageUtils.getDefaultEmailList(GameModel.getApplicationContext());
        }
        return configEmailList;
    }

    public void setConfigEmailList(List<String> configEmailList) {
        this.configEmailList = configEmailList;
    }

    public boolean getConfigLoginSwitch() {
        return "1".equals(configLoginSwitch);
    }

    public void setConfigLoginSwitch(String configLoginSwitch) {
        this.configLoginSwitch = configLoginSwitch;
    }

    public boolean getConfigCacheLoginSwitch() {
        return "1".equals(configCacheLoginSwitch);
    }

    public void setConfigCacheLoginSwitch(String configCacheLoginSwitch) {
        this.configCacheLoginSwitch = configCacheLoginSwitch;
    }

    public boolean getConfigTouristLoginSwitch() {
        return "1".equals(configTouristLoginSwitch);
    }

    public void setConfigTouristLoginSwitch(String configTouristLoginSwitch) {
        this.configTouristLoginSwitch = configTouristLoginSwitch;
    }

    public boolean getConfigEnableGoogleLogin() {
        return "1".equals(configEnableGoogleLogin);
    }

    public void setConfigEnableGoogleLogin(String configEnableGoogleLogin) {
        this.configEnableGoogleLogin = configEnableGoogleLogin;
    }

    public boolean getConfigEnableAppleLogin() {
        return "1".equals(configEnableAppleLogin);
    }

    public void setConfigEnableAppleLogin(String configEnableAppleLogin) {
        this.configEnableAppleLogin = configEnableAppleLogin;
    }

    public String getConfigYHttpsUrl() {
        return configYHttpsUrl;
    }

    public void setConfigYHttpsUrl(String configYHttpsUrl) {
        this.configYHttpsUrl = configYHttpsUrl;
    }

    /**
     * Has no initializer, so the switch is off unless the JSON carries exactly "1".
     */
    public boolean getConfigGameinfocAndroidHttpsSwitch() {
        return "1".equals(configGameinfocAndroidHttpsSwitch);
    }

    public void setConfigGameinfocAndroidHttpsSwitch(String configGameinfocAndroidHttpsSwitch) {
        this.configGameinfocAndroidHttpsSwitch = configGameinfocAndroidHttpsSwitch;
    }

    public String getConfigCommonApiUrl() {
        return configCommonApiUrl;
    }

    public void setConfigCommonApiUrl(String configCommonApiUrl) {
        this.configCommonApiUrl = configCommonApiUrl;
    }

    public String getConfigCrules() {
        return configCrules;
    }

    public void setConfigCrules(String configCrules) {
        this.configCrules = configCrules;
    }

    /**
     * Stays 0 when the JSON has no crule_ver key, since it is a primitive int.
     */
    public int getConfigCrulesVersion() {
        return configCrulesVersion;
    }

    public void setConfigCrulesVersion(int configCrulesVersion) {
        this.configCrulesVersion = configCrulesVersion;
    }

    /**
     * No setter exists, so this flag comes only from JSON; with no key it is null and reads false.
     * SDKConfigTask.preCheckLicense requires it to be true before running a license check.
     */
    public boolean getConfigEnablePvgCheck() {
        return "1".equals(configPvgCheck);
    }

    /**
     * Unlike most switches, a missing value counts as open: null returns true, "1" returns true,
     * and "0" or any other text returns false. The result is a boxed Boolean but is never null.
     */
    public Boolean isConfigSmsLoginSwitchOpen() {
        return configSmsLoginSwitch ==null||"1".equals(this.configSmsLoginSwitch);
    }

    public Boolean isConfigEnableFacebookLoginOpen() {
        return "1".equals(this.configEnableFacebookLogin);
    }

    public Boolean isConfigEnableTwitterLoginOpen() {
        return "1".equals(this.configEnableTwitterLogin);
    }

    /**
     * Uses the same missing-means-open rule as SMS login: null or "1" give true, anything else
     * gives false.
     */
    public Boolean isConfigEnableSmsBindOpen() {
        return configEnableSmsBind ==null||"1".equals(this.configEnableSmsBind);
    }

    /**
     * Can be null on a Gson-built object even though the initializer is "".
     * SDKConfigTask.initAiHelp passes this value on unchanged.
     */
    public String getCurrentRegionCode() {
        return currentRegionCode;
    }

    public void setCurrentRegionCode(String currentRegionCode) {
        this.currentRegionCode = currentRegionCode;
    }

    /**
     * Each bind getter, and the user-message and QR-code getters below, returns true only for the
     * exact string "1". Null counts as off.
     */
    public Boolean isConfigEnableFacebookBindOpen() {
        return "1".equals(this.configEnableFacebookBind);
    }

    public Boolean isConfigEnableTwitterBindOpen() {
        return "1".equals(this.configEnableTwitterBind);
    }

    public Boolean isConfigEnableAppleBindOpen() {
        return "1".equals(this.configEnableAppleBind);
    }

    public Boolean isConfigEnableGoogleBindOpen() {
        return "1".equals(this.configEnableGoogleBind);
    }

    public Boolean isConfigEnableUserMessageOpen() {
        return "1".equals(this.configEnableMessageView);
    }

    /**
     * Neither platform text field has a setter, so their values come only from JSON. They are ""
     * on constructor-built objects and null when Gson finds no key.
     */
    public String getConfigPlatformPrivacy() {
        return configPlatformPrivacy;
    }

    public String getConfigPlatformTermsOfService() {
        return configPlatformTermsOfService;
    }

    public Boolean isQrcodeLoginSwitchOpen() {
        return "1".equals(this.configQrcodeLoginSwitch);
    }
}
