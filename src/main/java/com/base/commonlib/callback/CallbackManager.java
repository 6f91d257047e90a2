package com.base.commonlib.callback;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * One callback per key, for screens that answer an earlier caller: registering a key again
 * replaces its callback, and a key with no callback is ignored when called.
 */
public class CallbackManager {
    private static final CallbackManager INSTANCE = new CallbackManager();

    private final Map<String, DataCallback> callbacks = new HashMap<>();

    public interface DataCallback {
        void callback(Bundle bundle);
    }

    public interface KeyCallback {
        void callback(String key, Bundle bundle);
    }

    protected CallbackManager() {
    }

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerCallback(String key, DataCallback callback) {
        callbacks.put(key, callback);
    }

    public synchronized void removeCallback(String key) {
        callbacks.remove(key);
    }

    /**
     * Calls the callback of a key, on the caller's thread.
     */
    public KeyCallback getCallback() {
        return new KeyCallback() {
            @Override
            public void callback(String key, Bundle bundle) {
                DataCallback callback;
                synchronized (CallbackManager.this) {
                    callback = callbacks.get(key);
                }
                if (callback != null) {
                    callback.callback(bundle);
                }
            }
        };
    }
}
