/*
 * Shows a dialog, tracked as the expired page, with a single retry button and a landscape or
 * portrait layout chosen by orientation. Pressing the button logs a click and sends the global
 * callback from CallbackManager the key key_qrlogin_again. It passes a Bundle holding code 710001
 * and a fixed message, then dismisses. Orientation changes re-inflate the layout, swap the dialog
 * content and bind the button again.
 */
package com.gs.android.qrcodeloginlib;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseDialogFragment;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

public class LoginQRRetryFragment extends BaseDialogFragment {
    public static final String TAG = "LoginQRRetryFragment";
    private TextView btnAgree;
    private View.OnClickListener clickListener;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.getInstance().inject(this);
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is set only here, and initFragmentView and the click listener need it to
        // resolve ids by name.
        mContext = getActivity();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "gs_retry_qrlogin_layout_h"), null);
        } else {
            return inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "gs_retry_qrlogin_layout_v"), null);
        }
    }

    @Override
    public void onKeyBackEvent() {

    }

    @Override
    public void initFragmentView() {
        OperationsTrackDataApi.pageViewEvent("qr_login","expired");
        btnAgree = rootView.findViewById(ResourceUtil.getId(mContext, "btn_qrcode_agree"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(btnAgree);
        initViewClick();
    }

    private void initViewClick() {
        // Created once and attached again to each newly found button, so re-inflation after a
        // rotation keeps the same listener.
        if (clickListener == null) {
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == (ResourceUtil.getId(mContext, "btn_qrcode_agree"))) {
                        OperationsTrackDataApi.clickEvent("qr_login","retry");
                        Bundle bundle = new Bundle();
                        // The code is stored as the string "710001", not an int, so receivers must
                        // read it with getString.
                        bundle.putString("code", String.valueOf(710001));
                        bundle.putString("message", "二维码已过期");
                        // getCallback is used without a null check, so a callback must be
                        // registered before the button is pressed.
                        CallbackManager.getInstance().getCallback().callback("key_qrlogin_again", bundle);
                        dismissAllowingStateLoss();
                    }
                }
            };
        }
        btnAgree.setOnClickListener(clickListener);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the view for the new orientation and reruns initFragmentView, which logs the
        // expired page view again. An exception before setContentView keeps the old content.
        try {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rootView = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "gs_retry_qrlogin_layout_h"), null);
            } else {
                rootView = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "gs_retry_qrlogin_layout_v"), null);
            }
            getDialog().setContentView(rootView);
            initFragmentView();
        } catch (Exception e) {
        }
    }
}
