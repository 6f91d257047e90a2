/*
 * Loads the country calling-code list used for phone login on a pool thread. It first applies the
 * JSON cached in SharedPreferences, then requests /gapi/client/country/list from Host.loginHost. A
 * non-empty reply becomes GameModel.countryListData and is cached. An empty reply or a failure is
 * tracked and falls back to a bundled asset. GameModel.countryListString always holds the JSON
 * text matching the data last loaded, for other code to read.
 */
package com.gs.android.base.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.CacheThreadPoolManager;
import com.gs.android.base.utils.JsonUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class TelCountryListTask {

    /**
     * Name of the SharedPreferences file that holds the last good server list as JSON under
     * countryListKey.
     */
    private static final String countryListSpFileName = "countryListSpFileName";
    private static final String countryListKey = "countryListKey";

    public void doGetTelCountryList(final Context context) {
        // Uses SDKLoader.applicationContext, not the context argument, so that field must already
        // be set or this line throws. The argument is only passed on to the asset fallback.
        final SharedPreferences sp = SDKLoader.applicationContext.getSharedPreferences(countryListSpFileName, Context.MODE_PRIVATE);

        CacheThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                String countryListCache = sp.getString(countryListKey, "");
                // The cached JSON is applied first so a list is available before the network
                // responds.
                if (!TextUtils.isEmpty(countryListCache)) {
                    CountryListData countryListData = JsonUtils.fromJson(countryListCache, CountryListData.class);
                    if (null != countryListData) {
                        GameModel.countryListData = countryListData;
                    }
                    // The raw string is stored even if parsing returned null, so countryListString
                    // can hold JSON that countryListData does not reflect.
                    GameModel.countryListString = countryListCache;
                }

                String path = "/gapi/client/country/list";
                NetworkUtil.execute(Host.loginHost, path, null, new SimpleHttpCallback<CountryListData>(CountryListData.class) {
                    @Override
                    public void onRequestSuccess(CountryListData result) {
                        // Only a non-null reply with at least one country is accepted. An empty
                        // list is treated like a failure, tracked with code 30000 and
                        // "data_error", and followed by the asset fallback.
                        if (null != result && null != result.getCountryList() && result.getCountryList().size() > 0) {
                            GameModel.countryListData = result;

                            String json = JsonUtils.toJson(result);

                            if (!TextUtils.isEmpty(json) && null != sp) {
                                sp.edit().putString(countryListKey, json).apply();
                            }
                            if (!TextUtils.isEmpty(json)) {
                                GameModel.countryListString = json;
                            }

                            trackCountryConfig(true, 0, "");
                        } else {
                            trackCountryConfig(false, 30000, "data_error");
                            // The fallback does nothing if the cached data from above already has
                            // a default country and a non-empty list.
                            getDefaultCountryListData(context);
                        }
                    }

                    @Override
                    public void onRequestFailed(int code, String msg, Map<String, Object> data) {
                        trackCountryConfig(false, code, msg);
                        getDefaultCountryListData(context);
                    }
                });

            }
        });
    }

    /**
     * 获取默认国家电话列表
     */
    public void getDefaultCountryListData(final Context context) {
        // The asset is read only when the in-memory data is missing, lacks a default country, or
        // has an empty list. The read then runs on another pool task.
        if (null == GameModel.countryListData
                || null == GameModel.countryListData.getDefaultCountry()
                || null == GameModel.countryListData.getCountryList()
                || GameModel.countryListData.getCountryList().size() <= 0) {
            CacheThreadPoolManager.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (context == null) {
                            return;
                        }
                        // The whole asset is read in one go into a buffer sized by available().
                        // Any I/O or parse exception is caught and printed, leaving GameModel
                        // unchanged.
                        InputStream input = context.getAssets().open("gs-country-data/defaultCountryListData.json");
                        int size = input.available();
                        byte[] buffer = new byte[size];
                        input.read(buffer);
                        input.close();

                        String string = new String(buffer, "UTF-8");
                        CountryListData countryListData = JsonUtils.fromJson(string, CountryListData.class);
                        // A parse result of null keeps the previous countryListData, but the
                        // string is still stored when it is non-empty.
                        if (null != countryListData) {
                            GameModel.countryListData = countryListData;
                        }
                        if (!TextUtils.isEmpty(string)) {
                            GameModel.countryListString = string;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Sends a "country_config" page-view event under "login". The result is "1" for success and
     * "2" for failure, with the code as text; success uses code 0 and an empty message.
     */
    private void trackCountryConfig(boolean successful, int code, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("result", successful ? "1" : "2");
        data.put("code", String.valueOf(code));
        data.put("message", message);

        TrackDataApi.pageViewEvent("login", "country_config", data);
    }
}
