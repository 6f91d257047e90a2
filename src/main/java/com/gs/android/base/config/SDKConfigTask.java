/*
 * Loads the SDK configuration on a pool thread. First it applies the JSON saved from the last run,
 * if it parses, by setting GameModel.sdkConfig and updating Host. Then it requests
 * /gapi/client/config. A non-null reply replaces the global config, updates Host again and is
 * saved for the next start. Success and failure are both logged through CollectionApi. In onFinish
 * the task initializes AiHelp and may start a license check, using whichever config is current at
 * that moment.
 */
package com.gs.android.base.config;

import android.content.Context;
import android.text.TextUtils;

import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.service.AiHelpService;
import com.gs.android.base.service.LicenseService;
import com.gs.android.base.utils.CacheThreadPoolManager;
import com.gs.android.base.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDKConfigTask {

    /**
     * Returns at once; all loading and the network call start from a CacheThreadPoolManager task,
     * so GameModel.sdkConfig may still be null or the cached value right after this returns.
     */
    public void doGetConfig(final Context context) {
        CacheThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                String sdkConfigJson = new SimpleDataModel(context).getSDKConfig();
                // The cached config is applied before the request so hosts and switches are ready
                // while the network call runs. An empty cache or unparseable JSON leaves any
                // existing GameModel.sdkConfig untouched.
                if (!TextUtils.isEmpty(sdkConfigJson)) {
                    SDKConfig sdkConfig = JsonUtils.fromJson(sdkConfigJson, SDKConfig.class);
                    if (sdkConfig != null) {
                        GameModel.sdkConfig = sdkConfig;
                        Host.updateHost(sdkConfig);
                    }
                }
                List<String> urls = new ArrayList<>();
                // Both branches add the same array from Host.getDefaultBaseHttpsHost(), so the
                // request goes to the same hosts whatever getConfigHttps returns.
                if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigHttps()) {
                    urls.addAll(new ArrayList<String>(Arrays.asList(Host.getDefaultBaseHttpsHost())));
                } else {
                    urls.addAll(new ArrayList<String>(Arrays.asList(Host.getDefaultBaseHttpsHost())));
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("is_new", "1");
                NetworkUtil.execute(urls, "/gapi/client/config", params, new SimpleHttpCallback<SDKConfig>(SDKConfig.class) {
                    @Override
                    public void onRequestSuccess(SDKConfig sdkConfig) {
                        if (sdkConfig != null) {
                            // monitor log
                            CollectionApi.simpleLogWithAction("config", true, 0, "");
                            // The order matters: the global config is set first, Host is rebuilt
                            // from it, and only then is it saved. The saved JSON is what the cache
                            // branch above reads on the next call.
                            GameModel.sdkConfig = sdkConfig;
                            // update host
                            Host.updateHost(sdkConfig);

                            // save sdkConfig
                            SimpleDataModel simpleDataModel = new SimpleDataModel(GameModel.getApplicationContext());
                            simpleDataModel.saveSDKConfig(JsonUtils.toJson(sdkConfig));
                        }

                    }

                    @Override
                    public void onRequestFailed(int code, String msg, Map<String, Object> data) {
                        // monitor log
                        CollectionApi.simpleLogWithAction("config", false, code, msg);
                    }

                    @Override
                    public void onFinish() {
                        // initAiHelp and preCheckLicense run here rather than in onRequestSuccess.
                        // They read GameModel.sdkConfig as it stands, which may be the fresh
                        // reply, the cached copy, or null.
                        super.onFinish();
                        initAiHelp(context);

                        preCheckLicense();
                    }
                });
            }
        });
    }

    /**
     * 初始化 AiHelp SDK
     */
    private void initAiHelp(Context context) {
        // Stays "" when no config is loaded; it may be null if the loaded config had no
        // current_region_code key.
        String countryCode = "";
        if (GameModel.sdkConfig != null) {
            countryCode = GameModel.sdkConfig.getCurrentRegionCode();
        }
        AiHelpService.INSTANCE.initWithCountryCode(context, countryCode);
    }

    /**
     * 前置 license 校验
     */
    private void preCheckLicense() {
        // Checks run left to right: LicenseService must want a check, a config must be loaded, and
        // its pvg switch must be "1"; a null config therefore skips the check.
        if (LicenseService.INSTANCE.shouldCheckLicense() && GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigEnablePvgCheck()) {
            LicenseService.INSTANCE.doCheck(null, null);
        }
    }
}
