package com.gs.android.qrcodeinterfacelib;

import android.app.Activity;

/**
 * Host-supplied hooks. The implementer decides both the decoder choice and what the permission
 * callbacks return.
 */
public interface QrCodeInterceptor {

    /**
     * 解析二维码的时候解析原始值或者解析plus库
     *
     * @return true 表示使用QRPlus库解析二维码，false 表示使用原始ZXing方式解析二维码
     */
    boolean enableDecodePlus();

    // 下列代码做权限判断
    enum PermissionDeniedReason {
        USER_DENIED, NEVER_SHOW
    }

    /**
     * Handed to the permission callbacks so the implementer can re-ask, open settings or quit the
     * current Activity.
     */
    interface PermissionHandler {

        // 返回当前Activity
        Activity getCurrentActivity();

        // 权限不足的时候，退出当前Activity
        void quit();

        // 请求权限
        void askPermission();

        // 跳转系统设置管理页
        void toPermissionSystemSetting();
    }

    /**
     * 获取权限之前的操作，可在此回调完成打点、统计等操作
     */
    boolean askPermissionBefore(PermissionHandler handler);

    /**
     * 当用户拒绝权限的时候的回调
     *
     * @param reason  权限拒绝原因
     * @param handler 处理回调
     */
    boolean whenPermissionDenied(PermissionDeniedReason reason, PermissionHandler handler);
}
