/*
 * Application class that forwards its base-context and creation lifecycle hooks to the JalnoVel
 * SDK. It tracks SDK initialization in two ways: an in-memory flag that lasts for the process, and
 * a flag in the private SharedPreferences file data that survives restarts. CloseApp ends the
 * app's activities and then the process.
 */
package com.dalrabex.newslgfz;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.jalnovel.android.main.shell.JalnoVel;

public class MainApplication extends Application {

    private boolean isInitFinish;

    @Override
    public void onCreate() {
        super.onCreate();
        JalnoVel.getInstance().onApplicationCreated(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        JalnoVel.getInstance().attachBaseContext(this);
    }

    public void SetInitFinish(boolean isFinish){
        this.isInitFinish = isFinish;
    }

    public void SetIsFirstInitFinish(boolean isFinish){
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // GetIsFirstInitFinish sees the new value immediately.
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("isFirstInitFinish", isFinish);
        ed.apply();
    }

    public boolean GetInitFinish(){
        return isInitFinish;
    }

    public boolean GetIsFirstInitFinish()
    {
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        return sp.getBoolean("isFirstInitFinish", false);
    }

    public void CloseApp(final Activity activity){
        try{
            activity.finishAffinity();
            // Waits 600 ms before exiting so finishAffinity can begin closing the activities; any
            // exception skips the wait and exits at once.
            new Handler().postDelayed(new Runnable() {//定时方法
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 600);
            //注意！！！抛出异常的地方使用System.exit(0);结束进程
        }
        catch(Exception e){
            e.printStackTrace();
            System.exit(0);
        }
    }

}
