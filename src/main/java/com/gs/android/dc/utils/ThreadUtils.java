/*
 * Runs posted tasks one at a time, in the order they were posted, on one background thread shared
 * by all callers.
 */
package com.gs.android.dc.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ThreadUtils INSTANCE = new ThreadUtils();
    /**
     * With a single thread, one long task delays every task after it.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static ThreadUtils getInstance() {
        return INSTANCE;
    }

    public void postWorker(Runnable runnable) {
        worker.execute(runnable);
    }
}
