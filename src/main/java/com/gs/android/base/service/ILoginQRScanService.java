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
     * @param code code
     * @param message message
     */
    void setCallBackSuccess(int code, String message);

    /**
     * Callback with bundle data
     *
     * @param code code
     * @param message message
     */
    void setCallBackBundle(int code, String message);


    /**
     * Check QR-Code
     *
     * @param qrCodeContent the scanned code's content
     */
    void checkQRCode(Activity activity, String qrCodeContent);

    /**
     * Scan QR-Code
     */
    void scanQRCode(final Callback callback);

    /**
     * Confirm QR-Code login
     *
     * @param qrTicket the QR login ticket
     * @param callback Callback
     */
    void confirmQRLogin(String qrTicket, final Callback callback);
}
