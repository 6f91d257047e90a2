/*
 * Holds process-wide app, device and session values in static fields, read through static getters
 * and mostly changed through matching setters. init fills most of them: it stores the application
 * Context first, reads the SDK version from manifest meta-data, builds SDKConfig and
 * CommonSdkConfig, and keeps the four ids passed in. It then pulls version, screen size, asset
 * text, device ids and device details from the Context, Activity and helper classes, and last the
 * silent-login flag and platform name from resources. Role, server name, ad id, trace id and
 * language are never set by init and change only through setters. Apart from getCurrentPlatform
 * nothing is synchronized, so every field is shared without locking.
 */
package com.gs.android.base.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.base.commonlib.device.DeviceUtil;
import com.gs.android.base.bussnessUtils.KeyUtils;
import com.gs.android.base.platform.IPlatform;
import com.gs.android.base.platform.PlatformFactory;
import com.gs.android.base.utils.CommonUtils;
import com.gs.android.base.utils.GameSpUtils;
import com.gs.android.base.utils.HwIdHelper;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Game model
 */

public class GameModel {

    /**
     * Null until init or the matching setter assigns them, so getters called before init return
     * null.
     */
    private static String serverId;
    private static String merchantId;
    private static String appKey;
    private static String appId;
    private static String appVer;
    private static String appVerCode;
    private static String dp;
    private static String channelId;
    private static String adExt;
    private static String adid;
    private static String udid;
    private static String appName;

    /**
     * serverName, roleId and roleName are assigned only by their setters; init leaves them
     * untouched.
     */
    private static String serverName;

    private static String roleId;
    private static String roleName;
    private static String timeZone = "";
    private static String key;
    private static String isRoot;

    /**
     * These start with defaults; init replaces net, operators, model, pfVer and brand, and
     * platform too unless the gs_module_name lookup throws, while platformType and sdkLogType
     * change only through setters.
     */
    private static String platform = "google";
    private static String platformType = "3";
    private static String net = "";
    private static String operators = "";
    private static String model = "";
    private static String pfVer = "";
    private static String brand = "";
    private static String sdkLogType = "1";

    /**
     * Starts as "cn" and changes only through setLang.
     */
    private static String lang = "cn";

    /**
     * 用于跟踪请求链路
     */
    private static String traceId = "";
    private static String signData;

    /**
     * Null until init builds it from the application Context; public and non-final, so any caller
     * can replace it.
     */
    public static SDKConfig sdkConfig;

    private static String installId;
    /**
     * Empty rather than null until setFirebaseInstanceId or setAppsFlyerUID is called.
     */
    private static String firebaseInstanceId = "";
    private static String appsFlyerUID = "";

    private static String cpServerId = "";
    private static String cpServerName = "";

    private static String androidId = "";

    /**
     * Set by init from the gs_switch_login_model resource; being public, it can also be written
     * directly.
     */
    public static boolean isSilentLogin = false;

    /**
     * Created eagerly, so getLoginABConfigData returns an object even before init, though the
     * public non-final field can be replaced.
     */
    public static LoginABConfigData loginABConfigData = new LoginABConfigData();

    public static CommonSdkConfig commonSdkConfig;
    /**
     * countryListData and countryListString start as an empty object and an empty string, and init
     * does not touch them.
     */
    public static CountryListData countryListData = new CountryListData();
    public static String countryListString = "";

    private static String jalnoVelVersion;

    /**
     * The order matters here. applicationContext must be assigned first, because initJalnoVelVersion
     * and both config constructors read it. Calling init again overwrites every field it sets.
     */
    public static void init(Context ctx,
                            Activity activity,
                            String merchantId,
                            String appId,
                            String serverId,
                            String appKey) {
        applicationContext = ctx.getApplicationContext();
        initJalnoVelVersion();

        sdkConfig = new SDKConfig(applicationContext);
        commonSdkConfig = new CommonSdkConfig(applicationContext);

        GameModel.merchantId = merchantId;
        GameModel.appId = appId;
        GameModel.serverId = serverId;
        GameModel.appKey = appKey;
        // Uses the passed ctx rather than applicationContext; if the package lookup throws
        // NameNotFoundException, appVer, appVerCode and appName keep their previous values, which
        // are null on a first init.
        getAppVersion(ctx);

        // An exception in getDp, including one from a null activity, is caught there and leaves dp
        // as the empty string.
        GameModel.dp = getDp(activity);
        channelId = getAssetsChannel(ctx);
        adExt = getAssetsExt(ctx);
        udid = HwIdHelper.getUdid(ctx);
        installId = HwIdHelper.getInstallId();
        key = KeyUtils.getInstance(ctx).getKey();
        isRoot = CommonUtils.isRoot();
        pfVer = CommonUtils.getPfVer(ctx);
        brand = CommonUtils.getBrand(ctx);
        model = CommonUtils.getModel(ctx);
        operators = CommonUtils.getOperator(ctx);
        net = CommonUtils.getNetWork(ctx);
        timeZone = CommonUtils.getTimeZone();
        // Both resource reads are wrapped in try/catch, so a missing resource leaves isSilentLogin
        // false and platform unchanged instead of aborting init.
        isSilentLogin = initIsSilentLogin(activity);
        try {
            String moduleName = ResourceUtil.getString(activity, "gs_module_name");
            setPlatform(moduleName);
        } catch (Exception ignored) {
        }
    }

    /**
     * True only when the resource string equals "1" exactly; any other value, or an exception from
     * the lookup, gives false.
     */
    private static boolean initIsSilentLogin(Activity activity) {
        boolean isSilentLogin = false;
        try {
            isSilentLogin = "1".equals(ResourceUtil.getString(activity, "gs_switch_login_model"));
        } catch (Exception ignored) {
        }
        return isSilentLogin;
    }

    public static boolean isSilentLogin() {
        return isSilentLogin;
    }


    private static IPlatform currentPlatform;

    /**
     * Creates the platform object on the first call and returns that same instance afterwards;
     * synchronized keeps two threads racing on the first call from creating two. init does not
     * reset it.
     */
    public static synchronized IPlatform getCurrentPlatform() {
        if (currentPlatform == null) {
            PlatformFactory platformFactory = new PlatformFactory();
            currentPlatform = platformFactory.getPlatForm();
        }
        return currentPlatform;
    }

    private static Context applicationContext;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Keeps only the first non-null Context: once applicationContext is set, by init or here,
     * later calls do nothing, whereas init overwrites it unconditionally.
     */
    public static void setApplicationContext(Context ctx) {
        if (ctx != null && applicationContext == null) {
            applicationContext = ctx.getApplicationContext();
        }
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * A missing package or missing meta-data throws, and the catch logs it. In that case
     * jalnoVelVersion stays null.
     */
    private static void initJalnoVelVersion() {
        try {
            PackageManager packageManager = applicationContext.getPackageManager();
            ApplicationInfo ai = packageManager.getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            jalnoVelVersion = ai.metaData.getString("ONE_SDK_VERSION");
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
    }

    public static String getJalnoVelVersion() {
        return jalnoVelVersion;
    }

    public static String getServerId() {
        return serverId;
    }

    public static String getMerchantId() {
        return merchantId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppVer() {
        return appVer;
    }

    public static String getAppVerCode() {
        return appVerCode;
    }

    public static String getDp() {
        return dp;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static String getAdExt() {
        return adExt;
    }

    public static String getUdid() {
        return udid;
    }

    public static String getServerName() {
        return serverName;
    }

    public static void setServerName(String serverName) {
        GameModel.serverName = serverName;
    }

    public static String getRoleId() {
        return roleId;
    }

    public static void setRoleId(String roleId) {
        GameModel.roleId = roleId;
    }

    public static String getRoleName() {
        return roleName;
    }

    public static void setRoleName(String roleName) {
        GameModel.roleName = roleName;
    }

    public static String getTimeZone() {
        return timeZone;
    }

    public static void setTimeZone(String zone) {
        timeZone = zone;
    }

    /**
     * Returns the text of the ext.txt asset, or an empty string when the asset cannot be opened.
     */
    public static String getAssetsExt(Context ctx) {
        return getAssets(ctx, "ext.txt");
    }

    private static String getAssetsChannel(Context ctx) {
        return "100";
    }

    /**
     * Fills appVer, appVerCode and appName together; versionCode becomes a decimal string, e.g. 42
     * becomes "42".
     */
    private static void getAppVersion(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            appVer = pi.versionName;
            appVerCode = String.valueOf(pi.versionCode);
            appName = pi.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole asset line by line and joins the lines with no separator, so an asset with
     * "ab" and "cd" on two lines returns "abcd". If open fails, the outer catch leaves the builder
     * empty and "" is returned; if reading fails part way, the text read so far is returned.
     */
    private static String getAssets(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        InputStreamReader reader;
        BufferedReader br = null;
        try {
            reader = new InputStreamReader(
                    context.getResources().getAssets().open(fileName), Charset.defaultCharset());
            try {
                br = new BufferedReader(reader);
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the BufferedReader also closes the InputStreamReader it wraps, so this
                // covers a read that failed before reader.close ran.
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return sb.toString();
    }

    public static String getAdid() {
        return adid;
    }

    /**
     * The stored value wins: once an ad id is saved under LastGoogleAdIdClientKey, it is returned
     * on every later call even if setAdid changes adid. Otherwise adid is saved and returned when
     * it is non-empty and not the all-zero string. With adid null, empty or all-zero, nothing is
     * saved and the all-zero string is returned.
     */
    public static String getRealAdId() {
        String lastAdId = GameSpUtils.getInstance().getString("LastGoogleAdIdClientKey", "");
        if (!TextUtils.isEmpty(lastAdId)) {
            return lastAdId;
        }
        if (!TextUtils.isEmpty(adid) && !"00000000-0000-0000-0000-000000000000".equals(adid)) {
            GameSpUtils.getInstance().putString("LastGoogleAdIdClientKey", adid);
            return adid;
        }
        return "00000000-0000-0000-0000-000000000000";
    }


    /**
     * Maps the device check to "1" for true and "0" for false.
     */
    public static String isSimulator() {
        return DeviceUtil.getInstance().isSimulator() ? "1" : "0";
    }

    public static void setAdid(String adid) {
        GameModel.adid = adid;
    }

    /**
     * Formats the default display size as width*height, e.g. "1080*2400" for 1080 pixels wide and
     * 2400 tall; any exception leaves the empty string.
     */
    private static String getDp(Activity activity) {
        String screenSize = "";
        try {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenSize = dm.widthPixels + "*" + dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenSize;
    }

    private static String getSupportedAbis() {
        try {
            String[] supportedAbis;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                supportedAbis = Build.SUPPORTED_ABIS;
            } else {
                supportedAbis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            }

            StringBuilder abiList = new StringBuilder();

            for (String supportedAbi : supportedAbis) {
                if (!TextUtils.isEmpty(supportedAbi) && !TextUtils.equals(supportedAbi, "unknown")) {
                    abiList.append(supportedAbi).append(',');
                }
            }

            abiList.deleteCharAt(abiList.length() - 1);
            return abiList.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "unknown";
    }

    public static String getKey() {
        return key;
    }

    /**
     * Overrides the value init took from KeyUtils; a later init call replaces it again.
     */
    public static void setKey(String key) {
        GameModel.key = key;
    }

    /**
     * These setters overwrite values that init also assigns, so calling init afterwards replaces
     * whatever they stored.
     */
    public static void setAppId(String appId) {
        GameModel.appId = appId;
    }

    public static void setServerId(String serverId) {
        GameModel.serverId = serverId;
    }

    public static void setMerchantId(String merchantId) {
        GameModel.merchantId = merchantId;
    }

    public static void setAppKey(String appKey) {
        GameModel.appKey = appKey;
    }

    public static void setAppVer(String appVer) {
        GameModel.appVer = appVer;
    }

    public static void setAppVerCode(String appVerCode) {
        GameModel.appVerCode = appVerCode;
    }

    public static String getAppName() {
        return appName;
    }

    public static void setDp(String dp) {
        GameModel.dp = dp;
    }

    public static void setChannelId(String channelId) {
        GameModel.channelId = channelId;
    }

    public static void setAdExt(String adExt) {
        GameModel.adExt = adExt;
    }

    public static void setUdid(String udid) {
        GameModel.udid = udid;
    }

    public static String getPlatform() {
        return platform;
    }

    public static void setPlatform(String platform) {
        GameModel.platform = platform;
    }

    public static String getPlatformType() {
        return platformType;
    }

    public static void setPlatformType(String platformType) {
        GameModel.platformType = platformType;
    }

    public static String getNet() {
        return net;
    }

    public static void setNet(String net) {
        GameModel.net = net;
    }

    public static String getOperators() {
        return operators;
    }

    public static void setOperators(String operators) {
        GameModel.operators = operators;
    }

    public static String getModel() {
        return model;
    }

    public static void setModel(String model) {
        GameModel.model = model;
    }

    public static String getPfVer() {
        return pfVer;
    }

    public static String getBrand() {
        return brand;
    }

    public static void setPfVer(String pfVer) {
        GameModel.pfVer = pfVer;
    }

    public static String getLang() {
        return lang;
    }

    public static void setLang(String lang) {
        GameModel.lang = lang;
    }

    public static String getTraceId() {
        return traceId;
    }

    public static void setTraceId(String traceId) {
        GameModel.traceId = traceId;
    }

    public static String getIsRoot() {
        return isRoot;
    }

    public static void setIsRoot(String isRoot) {
        GameModel.isRoot = isRoot;
    }

    public static String getSdkLogType() {
        return sdkLogType;
    }

    public static void setSdkLogType(String sdkLogType) {
        GameModel.sdkLogType = sdkLogType;
    }

    public static String getSignData() {
        return signData;
    }

    public static void setSignData(String signData) {
        GameModel.signData = signData;
    }


    /**
     * installId has no setter; only init assigns it.
     */
    public static String getInstallId() {
        return installId;
    }

    public static LoginABConfigData getLoginABConfigData() {
        return loginABConfigData;
    }


    public static String getFirebaseInstanceId() {
        return firebaseInstanceId;
    }

    public static void setFirebaseInstanceId(String firebaseInstanceId) {
        GameModel.firebaseInstanceId = firebaseInstanceId;
    }

    public static String getAppsFlyerUID() {
        return appsFlyerUID;
    }

    public static void setAppsFlyerUID(String appsFlyerUID) {
        GameModel.appsFlyerUID = appsFlyerUID;
    }

    /**
     * cpServerId and cpServerName start empty rather than null and change only through their
     * setters.
     */
    public static String getCpServerId() {
        return cpServerId;
    }

    public static void setCpServerId(String cpServerId) {
        GameModel.cpServerId = cpServerId;
    }

    public static String getCpServerName() {
        return cpServerName;
    }

    public static void setCpServerName(String cpServerName) {
        GameModel.cpServerName = cpServerName;
    }
}
