package com.gs.android.dc.api;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkAPI {

    /**
     * The hot config's CDN address is not part of this build, so the request fails at once and
     * API keeps its cached copy.
     */
    public void sdkHotConfig(APICallback callback) {
        callback.onFail(new IOException("no hot config address"));
    }

    /**
     * The HTTP status of a GET to url.
     */
    public int sniff(OkHttpClient client, String url) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.code();
        }
    }
}
