/*
 * Full-screen confirmation screen opened by ExiterConform. It registers itself there while alive
 * so that no second copy is started. Each of its two button handlers closes the screen and then
 * runs the confirm or cancel callback stored in ExiterConform, skipping a null one.
 */
package com.dalrabex.newslgfz;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

public class ConformActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置刘海屏手机显示全屏时允许界面内容放在刘海中
        new DisplayCutoutUnity(this).openFullScreenModel();

        super.onCreate(savedInstanceState);

        //注意，这里setContentView要放在super.onCreate(savedInstanceState)的后面，否则会报错
        //这里在布局中需要加入两个按钮退出和继续
        setContentView(getResources().getIdentifier("conform_activity", "layout", getPackageName()));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ExiterConform.SetConformActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExiterConform.SetConformActivity(null);
    }

    public void onCancelClick(View v) {
        finish();
        CallbackListener callback = ExiterConform.getInstance().getCancelCallback();
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void onConformClick(View v) {
        finish();
        CallbackListener callback = ExiterConform.getInstance().getConformCallback();
        if (callback != null) {
            callback.onFinish();
        }
    }
}
