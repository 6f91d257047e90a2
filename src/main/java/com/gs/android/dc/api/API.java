/*
 * Network layer for hot CDN settings, the business config and heartbeats. CDN settings are applied
 * from a local cached copy on a worker thread while a fresh copy is requested; a fresh copy that
 * succeeds overwrites the cache. The business config comes from the host list held by APPContext.
 * A code-0 reply is applied, passed to the caller and cached; a parse or network failure applies
 * the cached copy instead. Endpoint paths switch on the current platform.
 */
package com.gs.android.dc.api;

import android.content.Context;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.dc.domain.model.DataUpModel;
import com.gs.android.dc.domain.model.SchemaHostList;
import com.gs.android.dc.utils.CommonTools;
import com.gs.android.dc.utils.SPUtils;
import com.gs.android.dc.utils.ThreadUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * network request api
 */
public class API implements IAPI {

    /**
     * getInstance uses double-checked locking on this volatile field, so only one API is built and
     * other threads see it fully constructed.
     */
    private static volatile API instance;

    private API() {
    }

    public static IAPI getInstance() {
        if (instance == null) {
            synchronized (API.class) {
                if (instance == null) {
                    instance = new API();
                }
            }
        }
        return instance;
    }

    /**
     * SPUtils keys under which the last good CDN JSON and business config JSON strings are stored.
     */
    private final String KEY_CDN_CONFIG = "CDN_CONFIG";
    private final String KEY_BUSINESS_CONFIG = "BUSINESS_CONFIG";

    /**
     * Every heartBeat call shares this object, so all heartbeat outcomes land here.
     */
    private HeartBeatCallBack heartBeatCallBack = new HeartBeatCallBack();
    private NetworkAPI networkAPI = new NetworkAPI();

    /**
     * The cached load is posted to a worker and the request starts right after, so the two can
     * finish in either order; both go through setCDNConfig.
     */
    @Override
    public void getCDNData(Context context) {
        loadCDNCache(context);
        requestCDNData(context);
    }

    //解析服务器内容
    private synchronized void setCDNConfig(JSONObject jsonObject) {
        // Synchronized, so a cached config and a fresh config are never applied at the same time.
        APPContext.getInstance().configureCDNData(jsonObject);
    }

    private void coverCDNCache(Context context, String jsonString) {
        try {
            SPUtils.put(context, KEY_CDN_CONFIG, jsonString);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void loadCDNCache(final Context context) {
        ThreadUtils.getInstance().postWorker(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // With no cache the value is "", which JSONObject rejects, so a first
                            // run only logs and relies on the network copy.
                            String cacheValue = (String) SPUtils.get(context, KEY_CDN_CONFIG, "");
                            JSONObject json = new JSONObject(cacheValue);
                            setCDNConfig(json);
                        } catch (Throwable e) {
                            LogUtils.d("No network config!");
                        }
                    }
                });
    }

    private void requestCDNData(final Context context) {
        networkAPI.sdkHotConfig(new APICallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    setCDNConfig(json);
                    // The cache is written only after the reply parsed and was applied, so a reply
                    // that fails to parse never replaces a cached copy.
                    coverCDNCache(context, result);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(Throwable e) {
                LogUtils.d("Requesting network config fail" + ", due to " + e.getMessage() + "");
            }
        });
    }


    @Override
    public void getConfig(final Context context, DataUpModel dataUpModel, final APICallback callback) {
        // 拷贝一份dataUpModel，不在原对象上操作
        DataUpModel configUpModel = new DataUpModel();
        // The copy gets action_name "config" and is then turned into the request body map.
        CommonTools.getInstance().copyParentObject(configUpModel, dataUpModel);
        configUpModel.setAction_name("config");
        Map<String, String> params = CommonTools.getInstance().params2BodyMap(configUpModel);
        SchemaHostList schemaHostList = APPContext.getInstance().getSchemaHostList();
        String hostConfigTime = "";
        String hostConfigChannel = "";

        // Both is0914PlatForm and is0421PlatForm use paths under "/heartbeat"; all other platforms
        // use the shorter paths.
        if (GameModel.getCurrentPlatform().is0914PlatForm() || GameModel.getCurrentPlatform().is0421PlatForm()) {
            hostConfigTime = "/heartbeat/app/time/conf";
            hostConfigChannel = "/heartbeat/app/verify.channel";
        } else {

            hostConfigTime = "/app/time/conf";
            hostConfigChannel = "/app/verify.channel";
        }
        NetworkUtil.execute(schemaHostList.getSchemaHostList(), hostConfigTime, params, true, new StringCallback() {
            @Override
            public void onSuccess(Request request, String result) {
                super.onSuccess(request, result);
                try {
                    JSONObject json = new JSONObject(result);
                    // A missing code reads as -1; only code 0 is applied and cached, any other
                    // code falls back to the cached config, as a failed request does.
                    int code = json.optInt("code", -1);
                    if (code == 0) {                //下发config配置成功
                        setConfig(json, callback);  //  get config
                        // 缓存config配置到本地
                        coverConfigCache(context, result);
                    } else {
                        loadConfigCache(context, callback);
                    }
                } catch (Exception e) {
                    // A body that is not JSON, or an exception from configureConfigData, falls
                    // back to the cached config.
                    loadConfigCache(context, callback);
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                super.onError(request, e);
                loadConfigCache(context, callback);
            }
        }, hostConfigChannel);
    }

    //解析服务器内容
    private synchronized void setConfig(JSONObject jsonObject, APICallback callback) {
        // The config is applied before the callback runs; if callback.onSuccess throws, the same
        // callback gets onFail with that throwable.
        APPContext.getInstance().configureConfigData(jsonObject);
        try {
            callback.onSuccess(jsonObject.toString());
        } catch (Throwable e) {
            callback.onFail(e);
        }
    }

    //拿缓存
    private void loadConfigCache(Context context, APICallback callback) {
        try {
            // With nothing cached, the empty string fails JSON parsing and the caller receives
            // onFail.
            String cacheValue = (String) SPUtils.get(context, KEY_BUSINESS_CONFIG, "");
            setConfig(new JSONObject(cacheValue), callback);  // get config
        } catch (Throwable e) {
            callback.onFail(e);
        }
    }

    //存缓存
    private void coverConfigCache(Context context, String jsonString) {
        try {
            SPUtils.put(context, KEY_BUSINESS_CONFIG, jsonString);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //call heartBeat
    @Override
    public void heartBeat(DataUpModel dataUpModel) {

        Map<String, String> params = CommonTools.getInstance().params2BodyMap(dataUpModel);
        SchemaHostList schemaHostList = APPContext.getInstance().getSchemaHostList();
        String hostHeartBeat = "";
        String hostConfigChannel = "";


        // The same platform split as in getConfig, with the heartbeat path in place of the config
        // path.
        if (GameModel.getCurrentPlatform().is0914PlatForm() || GameModel.getCurrentPlatform().is0421PlatForm()) {
            hostHeartBeat = "/heartbeat/app/global/time/heartbeat";
            hostConfigChannel = "/heartbeat/app/verify.channel";
        } else {
            hostHeartBeat = "/app/global/time/heartbeat";
            hostConfigChannel = "/app/verify.channel";
        }


        NetworkUtil.execute(
                schemaHostList.getSchemaHostList(), hostHeartBeat, params, true, new StringCallback() {
                    // Success is handled in onSuccessAsync here, whereas getConfig overrides
                    // onSuccess.
                    @Override
                    public void onSuccessAsync(Request request, String result) {
                        super.onSuccessAsync(request, result);
                        heartBeatCallBack.onSuccess(result);
                    }

                    @Override
                    public void onError(Request request, HttpException e) {
                        super.onError(request, e);
                        heartBeatCallBack.onFail(e);
                    }
                }, hostConfigChannel);
    }

    @Override
    public int sniff(OkHttpClient client, String url) throws IOException {
        // Delegates to NetworkAPI with the caller's client and URL; any IOException goes back to
        // the caller.
        return networkAPI.sniff(client, url);
    }
}
