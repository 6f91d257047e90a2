/*
 * OkHttp event listener that times calls whose URL lies under a Host.loginHost or Host.yHost entry
 * and reports each duration to CollectionApi. FACTORY builds a fresh listener for every call, so
 * each instance's cache only sees its own call. callStart records the start time; callEnd or
 * callFailed then computes the elapsed milliseconds, reports it as success or failure and drops
 * the entry. Calls to any other host produce an empty key and are ignored at every step.
 */
package com.gs.android.base.net;

import android.text.TextUtils;

import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.utils.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * okHttp Listener
 * 统计登录及支付接口的请求时间并上报
 */
public class CustomHttpEventListener extends EventListener {

    private final String TAG = CustomHttpEventListener.class.getSimpleName();

    /**
     * URL to start time in milliseconds; the synchronized methods guard it.
     */
    private final HashMap<String, Long> mRequestCache = new HashMap<>();

    /**
     * One listener per call, so timing state is never shared between calls.
     */
    public static final Factory FACTORY = new Factory() {
        @Override
        public EventListener create(Call call) {
            return new CustomHttpEventListener();
        }
    };

    @Override
    public void callStart(final Call call) {
        super.callStart(call);
        String cacheUrl = getCacheUrl(call);
        if (!TextUtils.isEmpty(cacheUrl)) {
            requestStart(cacheUrl);
        }
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        String cacheUrl = getCacheUrl(call);
        if (!TextUtils.isEmpty(cacheUrl)) {
            requestEnd(cacheUrl);
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        String cacheUrl = getCacheUrl(call);
        if (!TextUtils.isEmpty(cacheUrl)) {
            requestFail(cacheUrl);
        }
    }

    /**
     * Returns the full URL when it is under a tracked host, else "", which every caller reads as
     * not tracked.
     */
    private String getCacheUrl(Call call) {
        if (call == null || call.request() == null
                || call.request().url() == null) {
            return "";
        }
        String url = call.request().url().toString();
        if (Host.loginHost != null && !Host.loginHost.isEmpty()) {
            if (isOnHost(url, Host.loginHost)) {
                return url;
            }
        }
        if (Host.yHost != null && !Host.yHost.isEmpty()) {
            if (isOnHost(url, Host.yHost)) {
                return url;
            }
        }
        return "";
    }

    /**
     * Whether url is under one of the hosts; an entry may carry a path, as the 0914 and 0421
     * platforms' "/passport" and "/pay".
     */
    private static boolean isOnHost(String url, List<String> hosts) {
        for (String host : hosts) {
            // The added slash means host "h" matches "h/login" but not "h2/login".
            if (url.startsWith(host + "/")) {
                return true;
            }
        }
        return false;
    }

    private synchronized void requestStart(String url) {
        // containsKey keeps the first start time if the start event fires twice for one URL.
        if (mRequestCache != null && !mRequestCache.containsKey(url)) {
            mRequestCache.put(url, System.currentTimeMillis());
            LogUtils.d(TAG, "request start ,put in cache ");
        }
    }

    private synchronized void requestEnd(String url) {
        reportToCollection(true, url);
    }

    private synchronized void requestFail(String url) {
        reportToCollection(false, url);
    }

    private void reportToCollection(boolean isSuccess, String url) {
        // With no start entry nothing is reported, so an end without a start is silent.
        if (mRequestCache != null && mRequestCache.containsKey(url)) {
            Long startTime = mRequestCache.get(url);
            if (startTime != null) {
                // For example a start at 1000 ms and an end at 1350 ms give a cost of 350.
                long cost = System.currentTimeMillis() - startTime;
                CollectionApi.newIntervalTime(isSuccess, url, cost);
                LogUtils.d(TAG, "request finish ,url  " + url);
                LogUtils.d(TAG, "request finish ,cost  " + cost);
            }
            // Removing the entry lets a later start for the same URL be timed afresh.
            mRequestCache.remove(url);
        }
    }
}
