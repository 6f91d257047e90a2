/*
 * Drives the QR login screen. getQRCodeData asks the model for a new ticket and hands it to the
 * view, and encodeQRCode turns that ticket into a QR bitmap. getQRCodeStatus queries the model
 * with the ticket and maps each reply to a view state. Every view call is guarded by
 * isViewAttached, so replies that arrive after the view detaches are ignored.
 */
package com.gs.android.qrcodeloginlib;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.model.User;
import com.gs.android.base.mvp.BasePresenter;
import com.gs.android.base.mvp.ICallback;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.qrcodeinterfacelib.IResultCallback;
import com.gs.android.qrcodeinterfacelib.QrException;
import com.gs.android.qrcodeloginlib.model.LoginQRBean;
import com.gs.android.qrcodeloginlib.model.LoginQRShowModel;
import com.gs.android.qrcodewrapperlib.QrWrapper;

import java.util.HashMap;
import java.util.Map;

public class LoginQRPresenter extends BasePresenter<IQRCodeView> {
    private LoginQRShowModel loginQRShowModel = new LoginQRShowModel();

    /**
     * Returns null for null data. Otherwise it returns what QrWrapper produces, and encoding
     * failures reach onFailed, which logs a tracked event and shows a toast.
     */
    public Bitmap encodeQRCode(final LoginQRBean data, int heightPix) {
        if (data == null) {
            return null;
        }
        String ticket = data.getTicket();
        String redirectUrl = data.getRedirect_url();
        // Example: redirect R and ticket T give R&ticket=T&fromNative=<scheme>&st=1, which appends
        // extra query parameters to R. With no redirect, the content is <scheme>?T.
        if (!TextUtils.isEmpty(redirectUrl)) {
            ticket = redirectUrl + "&ticket=" + ticket + "&fromNative=" + Constant.LOGIN_QRCODE_SCHEME + "&st=1";
        } else {
            ticket = Constant.LOGIN_QRCODE_SCHEME + "?" + ticket;
        }

        return QrWrapper.encodeQRCode(ticket, heightPix, new IResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailed(QrException e) {
                try {
                    Map<String, String> pathMap = new HashMap<>();
                    pathMap.put("result", "2");
                    pathMap.put("message", e.getMessage());
                    TrackDataApi.pageViewEvent("qr_login", "encode", pathMap);
                } catch (Exception ex) {
                }
                ToastUtils.showToast(e.getMessage());
            }
        });
    }

    public void getQRCodeData() {
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }
        // Generation takes no parameters. The loading dialog shown above is hidden only in
        // onComplete, and a null bean shows neither the QR code nor the invalid view.
        loginQRShowModel.executeQRGenerate(null, new ICallback<LoginQRBean>() {
            @Override
            public void onSuccess(LoginQRBean loginQRBean) {
                if (loginQRBean != null && isViewAttached()) {
                    getView().showQRCodeView(loginQRBean);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                try {
                    Map<String, String> pathMap = new HashMap<>();
                    pathMap.put("result", "2");
                    pathMap.put("code", String.valueOf(code));
                    pathMap.put("message", msg);
                    TrackDataApi.pageViewEvent("qr_login", "get_qrcode", pathMap);
                } catch (Exception e) {
                }
                if (isViewAttached()) {
                    getView().showInvalidView();
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideLoadingDialog();
                }
            }
        });
    }

    /**
     * Makes a single status request for the given ticket, and nothing here schedules another
     * request.
     */
    public void getQRCodeStatus(String ticket) {
        Map<String, String> params = new HashMap<>();
        params.put("qrcode_ticket", ticket);
        loginQRShowModel.executeQRStatus(params, new ICallback<User>() {
            @Override
            public void onSuccess(User result) {
                // A reply counts only if it has a non-empty uid and access key. Anything else is
                // sent to onFailure as code 3000, which ends in showFailureData.
                if (result != null && isCanSave(result)) {
                    if (isViewAttached()) {
                        getView().showSuccessData(result);
                    }
                } else {
                    onFailure("data_error", 3000);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                // Code 710000 is ignored and 710002 switches to the waiting view. Every other
                // code, including 3000 from onSuccess, goes to showFailureData with its message.
                if (code != 710000) {
                    if (code == 710002) {
                        if (isViewAttached()) {
                            getView().showWaitingView();
                        }
                    } else {
                        if (isViewAttached()) {
                            getView().showFailureData(code, msg);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private boolean isCanSave(User user) {
        return user != null && !TextUtils.isEmpty(user.getUid())
                && !TextUtils.isEmpty(user.getAccessKey());
    }

}
