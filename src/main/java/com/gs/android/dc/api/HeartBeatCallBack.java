/*
 * Reports each heartbeat's result to CollectionApi with false as the second argument, where
 * DcServiceImpl's config replies pass true.
 */
package com.gs.android.dc.api;

import com.gs.android.base.collection.CollectionApi;

import org.json.JSONObject;

/**
 * The outcome of each heartbeat, reported to the log host.
 */
public class HeartBeatCallBack implements APICallback {

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // A reply with no numeric code counts as -1, so only code 0 succeeds;
            // {"code":5,"message":"x"} reports false, 5, "x".
            int code = json.optInt("code", -1);
            CollectionApi.heartbeat(code == 0, false, code, json.optString("message"));
        } catch (Exception e) {
            CollectionApi.heartbeat(false, false, -1, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onFail(Throwable e) {
        CollectionApi.heartbeat(false, false, -1, String.valueOf(e.getMessage()));
    }
}
