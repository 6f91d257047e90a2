/*
 * Passes crash-report data straight to the FirebaseCrashlytics singleton: custom keys, the user
 * id, log lines and recorded exceptions. init does nothing, and each method looks up the
 * Crashlytics instance when it is called.
 */
package com.gs.android.firebaselib;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gs.android.base.service.IFireBaseService;

import java.util.Map;

/**
 * The Firebase module's provider (/firebase/firebaseService): Crashlytics keys, user id, log and
 * exceptions.
 */
public class FireBaseServiceImpl implements IFireBaseService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void crashlyticsSetCustomKeys(Map<String, String> customKeys) {
        // A null map is ignored; otherwise each entry becomes its own Crashlytics call.
        if (customKeys == null) {
            return;
        }
        for (Map.Entry<String, String> entry : customKeys.entrySet()) {
            FirebaseCrashlytics.getInstance().setCustomKey(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void crashlyticsSetUserId(String identifier) {
        FirebaseCrashlytics.getInstance().setUserId(identifier);
    }

    @Override
    public void crashlyticsLog(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    @Override
    public void crashlyticsRecordException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
