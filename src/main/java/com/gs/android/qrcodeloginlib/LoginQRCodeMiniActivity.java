/*
 * Shows a login QR code and then polls the login status until the login succeeds, fails or
 * expires. initEvent asks LoginQRPresenter for code data. showQRCodeView stores the ticket, draws
 * the encoded bitmap and starts a poll on a main-thread Handler that reschedules itself every two
 * seconds. The presenter's results come back through the IQRCodeView methods, which switch between
 * the refresh and waiting overlays, stop the poll, or save the user and open the welcome screen.
 */
package com.gs.android.qrcodeloginlib;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseTemplateActivity;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.qrcodeloginlib.model.LoginQRBean;

import java.util.HashMap;
import java.util.Map;

public class LoginQRCodeMiniActivity extends BaseTemplateActivity implements IQRCodeView {

    /**
     * Delay in milliseconds, used both before the first poll and between polls.
     */
    private static final long INTERVAL_TIME = 2 * 1000;
    public LoginQRPresenter mPresenter;
    /**
     * Ticket of the code on screen; while it is null, polls skip the status request.
     */
    String mTicket;
    private ImageView ivTitleBack;
    private ImageView imgSupportGameApp;
    private ImageView imgQrcode;
    private View layoutRefresh;
    private View layoutWaiting;
    private View tvQrcodeExpired;
    /**
     * Uses the main looper so that polls run on the UI thread. onDestroy removes pending polls and
     * sets the handler to null, and every later use checks for null.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    // 轮询登录状态
    private Runnable mPollStatusRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run requests the status and then posts itself again, so the chain continues
            // until removeCallbacks runs or onDestroy clears the handler.
            getLoginStatus();
            if (mHandler != null) {
                mHandler.postDelayed(this, INTERVAL_TIME);
            }
        }
    };
    /**
     * Makes showWaitingView report the scan_success page view only once per activity instance,
     * however often it runs.
     */
    private boolean reportOnce = false;

    @Override
    protected int initLayout() {
        // 界面进来上报
        OperationsTrackDataApi.apiEvent("qr_login", "start");
        OperationsTrackDataApi.pageViewEvent("qr_login", "page");
        return ResourceUtil.getLayoutId(mContext, "gs_show_qrlogin_mini_layout");
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
        ivTitleBack = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        imgSupportGameApp = findViewById(ResourceUtil.getId(mContext, "iv_support_game"));
        // The support image shows this app's own launcher icon.
        imgSupportGameApp.setImageDrawable(mContext.getPackageManager()
                .getApplicationIcon(mContext.getApplicationInfo()));

        imgQrcode = findViewById(ResourceUtil.getId(mContext, "img_qrcode_info"));
        layoutRefresh = findViewById(ResourceUtil.getId(mContext, "layout_qrcode_refresh"));
        layoutWaiting = findViewById(ResourceUtil.getId(mContext, "layout_qrcode_waiting"));
        tvQrcodeExpired = findViewById(ResourceUtil.getId(mContext, "tv_qrcode_expired"));
    }

    /**
     * Creates the presenter and attaches this view; initEvent null-checks mPresenter before making
     * the first request.
     */
    @Override
    protected void setPresenter() {
        super.setPresenter();
        mPresenter = new LoginQRPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initEvent() {
        ivTitleBack.setOnClickListener(clickListener);
        layoutRefresh.setOnClickListener(clickListener);
        // The refresh overlay and the waiting overlay both lead to the same new-code request in
        // onCustomClicks.
        layoutWaiting.setOnClickListener(clickListener);

        if (mPresenter != null) {
            mPresenter.getQRCodeData();
        }
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            OperationsTrackDataApi
                    .clickEvent("qr_login", Constant.CLOSE);  // 用户点击关闭当前页面（扫码获取二维码）
            finish();
        } else if (v.getId() == ResourceUtil.getId(mContext, "layout_qrcode_refresh") ||
                v.getId() == ResourceUtil.getId(mContext, "layout_qrcode_waiting")) {
            // 点击“重新请求二维码”
            mTicket = null;
            // Clearing the ticket first makes any poll still pending skip its status request until
            // showQRCodeView stores the new ticket.
            if (mPresenter != null) {
                mPresenter.getQRCodeData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mHandler != null) { // 取消获取登录状态的轮询
            mHandler.removeCallbacks(mPollStatusRunnable);
            // Once the handler is gone, the poll cannot post itself again, and later view
            // callbacks skip their handler calls.
            mHandler = null;
        }
    }

    private void getLoginStatus() {
        if (mTicket != null && mPresenter != null) {
            mPresenter.getQRCodeStatus(mTicket);
        }
    }

    /**
     * A null bean is ignored and the screen keeps its current state. With a ticket, both overlays
     * are hidden and the code is encoded at 94dp. A bitmap starts the first poll after
     * INTERVAL_TIME and reports encode success with code "0". A null bitmap or a null ticket
     * instead shows the expired text and the refresh overlay and reports failure code "2" with the
     * reason.
     */
    @Override
    public void showQRCodeView(LoginQRBean loginQRBean) {
        if (loginQRBean == null) {
            return;
        }

        mTicket = loginQRBean.getTicket();
        if (mTicket != null) {
            showRefreshOrWaitingLayout(false, false);
            int qrCodeSize = DensityUtil.dip2px(mContext, 94);
            Bitmap bitmap = null;
            if (mPresenter != null) {
                bitmap = mPresenter.encodeQRCode(loginQRBean, qrCodeSize);
            }

            if (bitmap != null) {
                if (imgQrcode != null) {
                    imgQrcode.setImageBitmap(bitmap);
                }

                if (mHandler != null) {
                    mHandler.postDelayed(mPollStatusRunnable, INTERVAL_TIME);
                }
                trackData("encode", Constant.SUCCESS, "0", "");
            } else {
                trackData("encode", Constant.FAILED, "2", "bitmap_is_null");
                showQrcodeExpired(true);
                showRefreshOrWaitingLayout(true, false);
            }
        } else {
            trackData("encode", Constant.FAILED, "2", "ticket_is_empty");
            showQrcodeExpired(true);
            showRefreshOrWaitingLayout(true, false);
        }
    }

    // 二维码失效
    @Override
    public void showInvalidView() {
        // Shows the expired text with the refresh overlay and stops polling, so a new code needs a
        // refresh click.
        showQrcodeExpired(true);
        showRefreshOrWaitingLayout(true, false);
        if (mHandler != null) {
            mHandler.removeCallbacks(mPollStatusRunnable);
        }
    }

    /**
     * Same as showInvalidView but without the expired text, leaving only the refresh overlay.
     */
    public void showErrorView() {
        showQrcodeExpired(false);
        showRefreshOrWaitingLayout(true, false);
        if (mHandler != null) {
            mHandler.removeCallbacks(mPollStatusRunnable);
        }
    }

    /**
     * Sets each overlay's visibility independently; callers in this class pass at most one true.
     */
    private void showRefreshOrWaitingLayout(boolean isShowRefreshLayout, boolean isShowWaitingLayout) {
        if (layoutRefresh != null) {
            layoutRefresh.setVisibility(isShowRefreshLayout ? View.VISIBLE : View.GONE);
        }
        if (layoutWaiting != null) {
            layoutWaiting.setVisibility(isShowWaitingLayout ? View.VISIBLE : View.GONE);
        }
    }

    public void showQrcodeExpired(boolean isExpired) {
        if (tvQrcodeExpired != null) {
            tvQrcodeExpired.setVisibility(isExpired ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Polling keeps running here, so the flow can still reach success or failure after the code is
     * scanned.
     */
    @Override
    public void showWaitingView() {
        showRefreshOrWaitingLayout(false, true);

        // 用户操作扫描二维码页面成功上报一次
        if (!reportOnce) {
            OperationsTrackDataApi.pageViewEvent("qr_login", "scan_success");
            reportOnce = true;
        }
    }

    /**
     * Polling stops first, even for a null user, and a null user then returns without saving,
     * tracking or navigating. Otherwise the user gets login type 9 and source "qr_login" and is
     * saved. Then the finish event is reported, finishAll runs and the welcome route opens.
     */
    @Override
    public void showSuccessData(User user) {
        if (mHandler != null) {//移除获取登录状态
            mHandler.removeCallbacks(mPollStatusRunnable);
        }

        if (user == null) {
            return;
        }
        user.setLoginType(9);
        user.setLoginFrom("qr_login");
        UserModel.getInstance().saveUser(user);
        // 扫描二维码成功，最后一个接口返回数据上报
        HashMap<String, String> successMap = OperationsTrackDataApi.createStringHashMap(
                "result", "1");
        trackData("get_qrcode_status", Constant.SUCCESS, "0", "");
        OperationsTrackDataApi
                .apiEvent("qr_login", "finish", successMap);
        finishAll();
        Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
    }

    /**
     * Reports the finish event with result "2", the code and the message, then branches. Code
     * 710001 takes the expired path through showInvalidView; any other code shows the error view
     * and toasts the message. Both paths stop polling.
     */
    @Override
    public void showFailureData(int code, String msg) {
        HashMap<String, String> errorMap = OperationsTrackDataApi.createStringHashMap("result", Constant.FAILED,
                "code", String.valueOf(code), "message", msg);
        OperationsTrackDataApi
                .apiEvent("qr_login", "finish", errorMap);
        trackData("get_qrcode_status", Constant.FAILED, String.valueOf(code), msg);

        if (710001 == code) {
            showInvalidView();
        } else {
            showErrorView();
            ToastUtils.showToast(msg);
        }
    }


    /**
     * Sends a qr_login page view for eventPage carrying the result, code and message; a null
     * message is stored as a null map value.
     */
    private void trackData(String eventPage, String result, String code, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("result", result);
        data.put("code", code);
        data.put("message", message);
        TrackDataApi.pageViewEvent("qr_login", eventPage, data);
    }
}
