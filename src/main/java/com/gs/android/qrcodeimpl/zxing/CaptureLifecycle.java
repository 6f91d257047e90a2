package com.gs.android.qrcodeimpl.zxing;

/**
 * 代码本地实现 Activity 生命周期
 */
public interface CaptureLifecycle {

    /**
     * 初始化配置
     */
    void onCreate();

    /**
     * 对应 Activity onResume
     */
    void onResume();


    /**
     * 对应 Activity onPause
     */
    void onPause();

    /**
     * 对应 Activity onDestroy
     */
    void onDestroy();

}
