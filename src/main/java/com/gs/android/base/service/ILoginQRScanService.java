package com.gs.android.base.service;

import android.app.Activity;

import com.base.router.facade.template.IProvider;
import com.gs.android.base.interfaces.Callback;

/**
 * QR-Code login
 */
public interface ILoginQRScanService extends IProvider {

    /**
     * Callback on success
     *
     * @param type type
     * @param message message
     */
    void setCallBackSuccess(int type, String message);

    /**
     * Callback with bundle data
     *
     * @param type type
     * @param message message
     */
    void setCallBackBundle(int type, String message);


    /**
     * Check QR-Code
     *
     * @param appName app name
     */
    void checkQRCode(Activity activity, String appName);

    /**
     * Scan QR-Code
     */
    void scanQRCode(final Callback callback);

    /**
     * Confirm QR-Code login
     *
     * @param guid guid
     * @param callback Callback
     */
    void confirmQRLogin(String guid, final Callback callback);
}
