/*
 * Process-wide holder for an exit confirmation. init keeps the first activity it is given, and
 * ShowConform stores the callbacks and launches ConformActivity from that activity.
 * ConformActivity reads the callbacks back through getInstance when a button is pressed. While it
 * exists, ConformActivity is registered through SetConformActivity, which stops ShowConform from
 * launching a second copy.
 */
package com.dalrabex.newslgfz;

import android.app.Activity;
import android.content.Intent;

public class ExiterConform {
    private static Activity mActivity;
    private static Activity mConformActivity;
    private static ExiterConform mExiterConform;
    private CallbackListener mConformCallbackListener;
    private CallbackListener mCancelCallbackListener;

    private ExiterConform(Activity activity) {
        mActivity = activity;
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
     * Later calls return the existing instance and ignore their argument; getInstance returns null
     * until this has run once.
     */
    public static ExiterConform init(Activity activity) {
        if (mExiterConform == null) {
            mExiterConform = new ExiterConform(activity);
        }
        return mExiterConform;
    }

    public static ExiterConform getInstance() {
        return mExiterConform;
    }

    public static void SetConformActivity(ConformActivity conformActivity)
    {
        mConformActivity = conformActivity;
    }

    public void ShowConform(CallbackListener conformCallback, CallbackListener cancelCallback) {
        this.mConformCallbackListener = conformCallback;
        this.mCancelCallbackListener = cancelCallback;
        // If a confirmation screen is already open, only the callbacks are replaced, and that open
        // screen then uses the new ones.
        if(mConformActivity == null) {
            Intent intent = new Intent();
            //注意，交界面的类名固定为ConformActivity，并且包名根据自己游戏的主界面的包名来设置
            intent.setClassName(mActivity, "com.dalrabex.newslgfz.ConformActivity");
            mActivity.startActivity(intent);
        }
    }

    public void ShowConform(CallbackListener conformCallback) {
        this.mConformCallbackListener = conformCallback;
        if(mConformActivity == null) {
            Intent intent = new Intent();
            //注意，交界面的类名固定为ConformActivity，并且包名根据自己游戏的主界面的包名来设置
            intent.setClassName(mActivity, "com.dalrabex.newslgfz.ConformActivity");
            mActivity.startActivity(intent);
        }
    }
}
