package com.gs.android.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's background threads: a cached pool, so tasks never wait for each other.
 */
public class CacheThreadPoolManager {
    private static final CacheThreadPoolManager INSTANCE = new CacheThreadPoolManager();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static CacheThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void addTask(Runnable task) {
        executor.execute(task);
    }
}
