/*
 * Screen callbacks for the QR login flow, implemented by LoginQRCodeMiniActivity: show a new code,
 * an expired code, the scanned-and-waiting state, a signed-in user or a coded failure.
 */
package com.gs.android.qrcodeloginlib;

import com.gs.android.base.model.User;
import com.gs.android.base.mvp.IView;
import com.gs.android.qrcodeloginlib.model.LoginQRBean;

public interface IQRCodeView extends IView {
    void showQRCodeView(LoginQRBean loginQRBean);

    void showInvalidView();

    // 二维码已被扫描，等待确认登录
    void showWaitingView();

    // 登录成功
    void showSuccessData(User user);

    void showFailureData(int code, String msg);

}
