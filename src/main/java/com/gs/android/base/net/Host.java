/*
 * Resolves the server base URLs the SDK uses: init reads comma-separated defaults from string
 * resources into static arrays, then builds the public lists and strings that other code reads,
 * and updateHost later overrides some of them from an SDKConfig. On the 0914 and 0421 platforms
 * init derives most services from the single gs_string_api_host list by appending a path per
 * service, and hostDecoration applies the same suffixing to config values in updateHost; on other
 * platforms it returns its input unchanged. init must run first, and after GameModel knows the
 * platform, because every list starts out null.
 */
package com.gs.android.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKConfig;
import com.gs.android.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Host {

    /**
     * Raw per-service arrays behind the public lists; each is rebuilt and reassigned, never edited
     * in place.
     */
    private static String[] defaultBaseHttpHost, defaultBaseHttpsHost, defaultLoginHttpHost,
            defaultLoginHttpsHost, defaultYHttpHost, defaultYHttpsHost, defaultCollectionHttpHost,
            defaultCollectionHttpsHost, defaultUploadHost, defaultContractsConfigHost, defaultConfigAiHelpCsHost,
            defaultContractsConfigHostV2, defaultCloudStorageHost;

    /**
     * Single-URL settings, kept as plain strings rather than lists.
     */
    public static String loginContractHost, defaultUserAgreementUrl, defaultUserPrivacyUrl, defaultQuestionnaireHost,
            customerServiceUrl, trackApmConfigHost, trackApmReportHost, featureFlagsHost;

    /**
     * Lists other code reads, for example CustomHttpEventListener matches request URLs against
     * loginHost and yHost.
     */
    public static List<String> baseHost, loginHost, yHost, collectionHost, uploadHost, contractsConfigHost,
            configAiHelpCsHost, contractsConfigHostV2, cloudStorageHost, announcementHost, domainHost;


    public static void init(Context context) {
        // The Http and Https base arrays both read the https resource, and only the Https array
        // feeds baseHost at the end of init.
        defaultBaseHttpHost = context.getString(ResourceUtil.getStringId(context, "gs_string_base_https_host"))
                .split(",");
        defaultBaseHttpsHost = context.getString(ResourceUtil.getStringId(context, "gs_string_base_https_host"))
                .split(",");

        // Same pattern as the base pair: both read the https resource and loginHost is built from
        // the Https array.
        defaultLoginHttpHost = context.getString(ResourceUtil.getStringId(context, "gs_string_login_https_host"))
                .split(",");
        defaultLoginHttpsHost = context.getString(ResourceUtil.getStringId(context, "gs_string_login_https_host"))
                .split(",");

        // yHost is built from the Https array only.
        defaultYHttpHost = context.getString(ResourceUtil.getStringId(context, "gs_string_y_https_host")).split(",");
        defaultYHttpsHost = context.getString(ResourceUtil.getStringId(context, "gs_string_y_https_host")).split(",");

        defaultContractsConfigHost = context.getString(ResourceUtil.getStringId(context,
                "gs_string_contracts_config_host")).split(",");

        defaultContractsConfigHostV2 = context.getString(ResourceUtil.getStringId(context,
                "gs_string_contracts_config_hostV2")).split(",");

        // The upload host gets no path suffix and is never changed by updateHost, so it is the
        // same on every platform.
        defaultUploadHost = context.getString(ResourceUtil.getStringId(context, "gs_string_upload_host")).split(",");

        defaultCollectionHttpHost = context.getString(ResourceUtil.getStringId(context,
                "gs_string_collections_https_host")).split(",");
        defaultCollectionHttpsHost = context.getString(ResourceUtil.getStringId(context,
                "gs_string_collections_https_host")).split(",");

        defaultConfigAiHelpCsHost = context.getString(ResourceUtil.getStringId(context,
                "gs_string_config_cs_aihelp_host")).split(",");

        // No split here, so a comma would stay inside the value.
        loginContractHost = context.getString(ResourceUtil.getStringId(context, "gs_string_contracts_host"));

        customerServiceUrl = context.getString(ResourceUtil.getStringId(context, "gs_string_customer_service_url"));

        defaultUserAgreementUrl = context.getString(ResourceUtil.getStringId(context,
                "gs_string_default_user_agreement_url"));

        defaultUserPrivacyUrl =
                context.getString(ResourceUtil.getStringId(context, "gs_string_default_user_privacy_url"));

        defaultQuestionnaireHost =
                context.getString(ResourceUtil.getStringId(context, "gs_string_default_questionnaire_url"));

        trackApmConfigHost = context.getString(ResourceUtil.getStringId(context, "gs_string_apm_config_host"));

        trackApmReportHost = context.getString(ResourceUtil.getStringId(context, "gs_string_apm_report_host"));

        featureFlagsHost = context.getString(ResourceUtil.getStringId(context, "gs_string_feature_flags"));

        defaultCloudStorageHost = context.getString(ResourceUtil.getStringId(context,
                "gs_string_cloud_storage")).split(",");

        // Also seeds announcementHost and domainHost; replaced by the api host list on the 0914
        // and 0421 platforms.
        String[] announcementHosts = context.getString(ResourceUtil.getStringId(context,
                "gs_string_announcement_url")).split(",");

        // One root list feeds every service: root A gives A/passport for base and login, A/pay for
        // yHost, A/infoc for collection and A/cs for customer service.
        if (GameModel.getCurrentPlatform().is0914PlatForm() ||
                GameModel.getCurrentPlatform().is0421PlatForm()) {
            announcementHosts =
                    context.getString(ResourceUtil.getStringId(context, "gs_string_api_host")).split(",");

            // The Http base array is emptied, but baseHost is built from the Https array, so
            // init's baseHost is unaffected.
            defaultBaseHttpHost = new String[]{};
            defaultBaseHttpsHost = hostDecoration(announcementHosts, "/passport");
            defaultLoginHttpsHost = hostDecoration(announcementHosts, "/passport");
            defaultYHttpsHost = hostDecoration(announcementHosts, "/pay");
            defaultContractsConfigHost = hostDecoration(announcementHosts, "/support");
            defaultContractsConfigHostV2 = hostDecoration(announcementHosts, "/support");
            defaultCollectionHttpsHost = hostDecoration(announcementHosts, "/infoc");
            defaultConfigAiHelpCsHost = hostDecoration(announcementHosts, "/cs");
            defaultCloudStorageHost = hostDecoration(announcementHosts, "/cloud-storage");

            // Only the first entry becomes the APM config or report URL; the length checks keep
            // the resource value when the array is empty.
            String[] tempTrackApmInterface = hostDecoration(announcementHosts, "/log/collector/admin/config");
            String[] tempApmInterface = hostDecoration(announcementHosts, "/log/collector/api/report");

            if (tempTrackApmInterface.length > 0) {
                trackApmConfigHost = tempTrackApmInterface[0];
            }

            if (tempApmInterface.length > 0) {
                trackApmReportHost = tempApmInterface[0];
            }

            if (announcementHosts.length > 0) {
                // Feature flags take the bare root with no path appended.
                featureFlagsHost = announcementHosts[0];
            }

            // Contract and questionnaire URLs both switch to the web host resource on these
            // platforms.
            loginContractHost = context.getString(ResourceUtil.getStringId(context, "gs_string_web_host"));

            defaultQuestionnaireHost = context.getString(ResourceUtil.getStringId(context,
                    "gs_string_web_host"));
        }

        // Copying into a new ArrayList makes the list resizable, unlike the fixed-size view
        // Arrays.asList returns.
        baseHost = new ArrayList<>(Arrays.asList(defaultBaseHttpsHost));

        loginHost = new ArrayList<>(Arrays.asList(defaultLoginHttpsHost));

        uploadHost = new ArrayList<>(Arrays.asList(defaultUploadHost));

        collectionHost = new ArrayList<>(Arrays.asList(defaultCollectionHttpsHost));

        contractsConfigHost = new ArrayList<>(Arrays.asList(defaultContractsConfigHost));

        contractsConfigHostV2 = new ArrayList<>(Arrays.asList(defaultContractsConfigHostV2));

        configAiHelpCsHost = new ArrayList<>(Arrays.asList(defaultConfigAiHelpCsHost));

        cloudStorageHost = new ArrayList<>(Arrays.asList(defaultCloudStorageHost));

        yHost = new ArrayList<>(Arrays.asList(defaultYHttpsHost));

        // announcementHost and domainHost are separate lists built from one array, so changing one
        // does not change the other.
        announcementHost = new ArrayList<>(Arrays.asList(announcementHosts));

        domainHost = new ArrayList<>(Arrays.asList(announcementHosts));
    }


    public static void updateHost(SDKConfig sdkConfig) {
        // A null config leaves every host as init set it.
        if (sdkConfig == null) return;

        // For each service the https list wins when its switch is on and it is non-empty, then a
        // non-empty http list is used, and if neither applies the init value stays.
        if (sdkConfig.getConfigHttps() && !TextUtils.isEmpty(sdkConfig.getHttpsList())) {
            defaultBaseHttpsHost =
                    sdkConfig.getHttpsList().split(",");
            // Config lists are suffixed here too, so on 0914 or 0421 root R becomes R/passport;
            // elsewhere entries are used as given.
            defaultBaseHttpsHost = hostDecoration(defaultBaseHttpsHost, "/passport");
            baseHost = new ArrayList<>(Arrays.asList(defaultBaseHttpsHost));
        } else if (!TextUtils.isEmpty(sdkConfig.getHttpList())) {
            defaultBaseHttpHost =
                    sdkConfig.getHttpList().split(",");
            defaultBaseHttpHost = hostDecoration(defaultBaseHttpHost, "/passport");
            baseHost = new ArrayList<>(Arrays.asList(defaultBaseHttpHost));
        }

        if (sdkConfig.getConfigLoginAndroidHttps() && !TextUtils.isEmpty(sdkConfig.getConfigLoginHttps())) {
            defaultLoginHttpsHost = sdkConfig.getConfigLoginHttps().split(",");
            defaultLoginHttpsHost = hostDecoration(defaultLoginHttpsHost, "/passport");
            loginHost = new ArrayList<>(Arrays.asList(defaultLoginHttpsHost));
        } else if (!TextUtils.isEmpty(sdkConfig.getConfigLoginHttp())) {
            defaultLoginHttpHost = sdkConfig.getConfigLoginHttp().split(",");
            defaultLoginHttpHost = hostDecoration(defaultLoginHttpHost, "/passport");
            loginHost = new ArrayList<>(Arrays.asList(defaultLoginHttpHost));
        }

        // yHost has no switch and no http fallback: only a non-empty https URL replaces it.
        if (!TextUtils.isEmpty(sdkConfig.getConfigYHttpsUrl())) {
            defaultYHttpsHost = sdkConfig.getConfigYHttpsUrl().split(",");
            defaultYHttpsHost = hostDecoration(defaultYHttpsHost, "/pay");
            yHost = new ArrayList<>(Arrays.asList(defaultYHttpsHost));
        }

        if (sdkConfig.getConfigGameinfocAndroidHttpsSwitch()
                && !TextUtils.isEmpty(sdkConfig.getConfigGameinfocHttpsUrl())) {
            defaultCollectionHttpsHost = sdkConfig.getConfigGameinfocHttpsUrl().split(",");
            defaultCollectionHttpsHost = hostDecoration(defaultCollectionHttpsHost, "/infoc");
            collectionHost = new ArrayList<>(Arrays.asList(defaultCollectionHttpsHost));
        } else if (!TextUtils.isEmpty(sdkConfig.getConfigGameinfocHttpUrl())) {
            defaultCollectionHttpHost = sdkConfig.getConfigGameinfocHttpUrl().split(",");
            defaultCollectionHttpHost = hostDecoration(defaultCollectionHttpHost, "/infoc");
            collectionHost = new ArrayList<>(Arrays.asList(defaultCollectionHttpHost));
        }

        // Only the /cs list comes from the common API URL; contracts config, upload and cloud
        // storage lists are left as init set them.
        if (!TextUtils.isEmpty(sdkConfig.getConfigCommonApiUrl())) {
            defaultConfigAiHelpCsHost = sdkConfig.getConfigCommonApiUrl().split(",");
            defaultConfigAiHelpCsHost = hostDecoration(defaultConfigAiHelpCsHost, "/cs");
            configAiHelpCsHost = new ArrayList<>(Arrays.asList(defaultConfigAiHelpCsHost));
        }

        // A null check, not an emptiness check, so an empty string from config does replace the
        // URL.
        if (sdkConfig.getConfigUserAgreementUrl() != null) {
            defaultUserAgreementUrl = sdkConfig.getConfigUserAgreementUrl();
        }

        if (sdkConfig.getConfigUserPrivacyUrl() != null) {
            defaultUserPrivacyUrl = sdkConfig.getConfigUserPrivacyUrl();
        }

        if (sdkConfig.getConfigCustomerServiceCenterUrl() != null) {
            customerServiceUrl = sdkConfig.getConfigCustomerServiceCenterUrl();
        }

    }

    /**
     * These accessors touch only the raw base arrays; setting one does not rebuild baseHost.
     */
    public static String[] getDefaultBaseHttpHost() {
        return defaultBaseHttpHost;
    }

    public static void setDefaultBaseHttpHost(String[] defaultBaseHttpHost) {
        Host.defaultBaseHttpHost = defaultBaseHttpHost;
    }

    public static String[] getDefaultBaseHttpsHost() {
        return defaultBaseHttpsHost;
    }

    public static void setDefaultBaseHttpsHost(String[] defaultBaseHttpsHost) {
        Host.defaultBaseHttpsHost = defaultBaseHttpsHost;
    }

    /**
     * On other platforms the same array is returned, not a copy; on 0914 or 0421, [A, B] with /pay
     * gives [A/pay, B/pay].
     */
    public static String[] hostDecoration(String[] hostUrl, String path) {

        String[] newHostUrlArr = hostUrl;
        if (GameModel.getCurrentPlatform().is0914PlatForm() ||
                GameModel.getCurrentPlatform().is0421PlatForm()) {
            newHostUrlArr = new String[hostUrl.length];
            for (int i = 0; i < hostUrl.length; i++) {
                newHostUrlArr[i] = hostUrl[i] + path;
            }
        }
        return newHostUrlArr;
    }
}
