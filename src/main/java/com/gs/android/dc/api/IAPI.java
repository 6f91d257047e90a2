/*
 * The dc module's network operations: fetching CDN data, fetching the time config, sending a
 * heartbeat, and probing a URL through a given OkHttpClient.
 */
package com.gs.android.dc.api;

import android.content.Context;

import com.gs.android.dc.domain.model.DataUpModel;

import java.io.IOException;

import okhttp3.OkHttpClient;

public interface IAPI {
    void getCDNData(Context context);

    void getConfig(Context context, DataUpModel dataUpModel, APICallback callback);

    void heartBeat(DataUpModel dataUpModel);

    int sniff(OkHttpClient client, String url) throws IOException;
}
