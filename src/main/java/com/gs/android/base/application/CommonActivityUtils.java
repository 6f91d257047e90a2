/*
 * Keeps process-wide static references to the Application and to three activities (current,
 * resumed and host), which callers set through the setters and other code reads. Activities are
 * held through WeakReference, so a getter returns null before its setter runs or once that
 * activity has been collected. getApplication falls back to the current activity's Application the
 * first time it is asked while unset, and caches that result.
 */
package com.gs.android.base.application;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

public class CommonActivityUtils {
    private static Application application = null;
    private static WeakReference<Activity> currentActivity = null;
    private static WeakReference<Activity> resumedActivity = null;
    private static WeakReference<Activity> hostActivity = null;

    public static Application getApplication() {
        if(application == null) {
            Activity activity = getCurrentActivity();
            if(activity != null) {
                application = activity.getApplication();
            }
        }
        return application;
    }
    public static void setApplication(Application applicationInstance) {
        application = applicationInstance;
    }

    public static Activity getHostActivity() {
        return hostActivity == null ? null : hostActivity.get();
    }
    public static void setHostActivity(Activity activity) {
        hostActivity = new WeakReference<>(activity);
    }

    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }
    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static Activity getResumedActivity() {
        return resumedActivity == null ? null : resumedActivity.get();
    }

    public static void setResumedActivity(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
    }
}
