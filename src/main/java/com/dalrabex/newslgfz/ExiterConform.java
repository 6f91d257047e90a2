package com.dalrabex.newslgfz;

import android.app.Activity;
import android.content.Intent;

/**
 * Process-wide holder of the confirm callbacks and of the activity used to launch ConformActivity.
 */
public class ExiterConform {
    private static Activity mActivity;
    private static Activity mConformActivity;
    private static ExiterConform mExiterConform;
    private CallbackListener mConformCallbackListener;
    private CallbackListener mCancelCallbackListener;

    private ExiterConform(Activity act) {
        mActivity = act;
    }

    public Activity getContext() {
        return mActivity;
    }

    public CallbackListener getCancelCallback() {
        return mCancelCallbackListener;
    }

    public CallbackListener getConformCallback() {
        return mConformCallbackListener;
    }

    /**
     * Only the first call's activity is kept. Later calls return the existing instance unchanged.
     */
    public static ExiterConform init(Activity act) {
        if (mExiterConform == null) {
            mExiterConform = new ExiterConform(act);
        }
        return mExiterConform;
    }

    public static ExiterConform getInstance() {
        return mExiterConform;
    }

    public static void SetConformActivity(ConformActivity ca)
    {
        mConformActivity = ca;
    }

    public void ShowConform(CallbackListener pcallback, CallbackListener ncallback) {
        this.mConformCallbackListener = pcallback;
        this.mCancelCallbackListener = ncallback;
        // If a ConformActivity is already registered, no new one is started. The callbacks above
        // are still replaced, so the open screen reports to the latest pair.
        if(mConformActivity == null) {
            Intent it = new Intent();
            //注意，交界面的类名固定为ConformActivity，并且包名根据自己游戏的主界面的包名来设置
            it.setClassName(mActivity, "com.dalrabex.newslgfz.ConformActivity");
            mActivity.startActivity(it);
        }
    }

    /**
     * Leaves any earlier cancel callback in place.
     */
    public void ShowConform(CallbackListener pcallback) {
        this.mConformCallbackListener = pcallback;
        if(mConformActivity == null) {
            Intent it = new Intent();
            //注意，交界面的类名固定为ConformActivity，并且包名根据自己游戏的主界面的包名来设置
            it.setClassName(mActivity, "com.dalrabex.newslgfz.ConformActivity");
            mActivity.startActivity(it);
        }
    }
}
