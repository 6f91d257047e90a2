/*
 * Wires the SDK into the host app when the Application attaches. The Application goes to the three
 * context holders and the router starts. A lifecycle listener then keeps CommonActivityUtils
 * pointing at the latest created or resumed activity.
 */
package com.gs.android.base.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.base.router.launcher.Router;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKLoader;

public class ApplicationUtils {

    /**
     * Fills the context holders, starts the router and keeps CommonActivityUtils' current and
     * resumed activity up to date.
     */
    public static void applicationAttach(Application application) {
        CommonActivityUtils.setApplication(application);
        GameModel.setApplicationContext(application);
        SDKLoader.setApplicationContext(application);
        Router.init(application);
        // Only create and resume update the holders; nothing is cleared on pause, stop or destroy,
        // so each holder keeps its last activity until another replaces it.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A created activity becomes current before it is resumed, so code in its own
                // onCreate already finds it there.
                CommonActivityUtils.setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resuming sets both holders, so after any resume the current and resumed activity
                // are the same one.
                CommonActivityUtils.setCurrentActivity(activity);
                CommonActivityUtils.setResumedActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
