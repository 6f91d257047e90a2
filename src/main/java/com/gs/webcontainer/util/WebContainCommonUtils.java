/*
 * Holds process-wide static references for the web container: the Application, a host Activity and
 * a current Activity, plus a public flag. Setters must run before the getters return anything.
 * Activities are held weakly so these statics do not keep them alive.
 */
package com.gs.webcontainer.util;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

public class WebContainCommonUtils {
    private static Application application;
    public static boolean isAgreementFailed = false;
    public static Application getApplication() {return application;}
    public static void setApplication(Application application) {WebContainCommonUtils.application = application;}


    private static WeakReference<Activity> hostActivity;

    /**
     * Returns null both when no host was ever set and when the Activity has been garbage
     * collected.
     */
    public static Activity getHostActivity(){
        return hostActivity == null ? null : hostActivity.get();
    }

    public static void setHostActivity(Activity activity){
        WebContainCommonUtils.hostActivity = new WeakReference<>(activity);
    }


    /**
     * Kept apart from hostActivity; setCurrentActivity never changes the host reference.
     */
    private static WeakReference<Activity> currentActivity;

    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }
}
