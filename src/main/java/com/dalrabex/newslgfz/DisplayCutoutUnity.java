/*
 * On Android 9 (API 28) and later, drops the activity window's title, lets it extend into the
 * display cutout on the short screen edges, and hides the status and navigation bars; on earlier
 * versions it does nothing.
 */
package com.dalrabex.newslgfz;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DisplayCutoutUnity {
    private Activity mActivity;
    public DisplayCutoutUnity(Activity activity){
        mActivity = activity;
    }

    public void openFullScreenModel(){
        if (Build.VERSION.SDK_INT >= 28){
            // Must be called before the activity sets its content view.
            mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            mActivity.getWindow().setAttributes(lp);
            int flag = mActivity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            mActivity.getWindow().getDecorView().setSystemUiVisibility(flag);
        }
    }
}
