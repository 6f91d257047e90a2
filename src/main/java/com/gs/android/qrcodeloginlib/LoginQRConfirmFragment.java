/*
 * Shows a dialog that asks the user to approve or refuse a scanned QR login, with the app's label
 * highlighted in the prompt. onCreate has the router fill ticket from the arguments. getRootView
 * inflates a landscape or portrait layout and records the context, and initFragmentView binds the
 * views to one shared click listener. Agree sends ticket to the QR scan service found through the
 * router and dismisses once the service calls back. Refuse hands the service a result code and
 * message and dismisses at once. A configuration change re-inflates the layout and binds it again.
 */
package com.gs.android.qrcodeloginlib;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseDialogFragment;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.interfaces.Callback;
import com.gs.android.base.service.ILoginQRScanService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginQRConfirmFragment extends BaseDialogFragment {
    public static final String TAG = "LoginQRConfirmFragment";
    private ImageView imgGameIcon;
    private TextView tvGameInfo;
    private TextView btnRefuse;
    private TextView btnAgree;
    private View.OnClickListener clickListener;
    private Context mContext;
    // Injected from the fragment arguments by LoginQRConfirmFragment$$Router$$Autowired
    String ticket;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any click, because the agree path sends ticket, which stays null until
        // this injection copies it from the arguments.
        Router.getInstance().inject(this);
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is set only here, and initFragmentView and the click listener use it to look up
        // resource ids by name, so they rely on getRootView having run.
        mContext = getActivity();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "gs_auth_qrlogin_layout_h"), null);
        } else {
            return inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "gs_auth_qrlogin_layout_v"), null);
        }
    }

    @Override
    public void onKeyBackEvent() {

    }

    @Override
    public void initFragmentView() {
        // This runs again on every orientation change, because onConfigurationChanged calls this
        // method, so a page view is logged for each layout bound.
        OperationsTrackDataApi.pageViewEvent("qr_login","qr_oauth_page");
        imgGameIcon = rootView.findViewById(ResourceUtil.getId(mContext, "img_qrcode_game"));
        tvGameInfo = rootView.findViewById(ResourceUtil.getId(mContext, "tv_qrcode_game_info"));

        btnRefuse = rootView.findViewById(ResourceUtil.getId(mContext, "btn_qrcode_refuse"));
        btnAgree = rootView.findViewById(ResourceUtil.getId(mContext, "btn_qrcode_agree"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(btnAgree);
        initViewClick();
        // Any failure while building the styled text, such as a missing string resource, is
        // dropped and leaves tvGameInfo with the text it already had.
        try {
            String gameTitle = mContext.getPackageManager().getApplicationLabel(mContext.getApplicationInfo()).toString();
            String text = String.format(ResourceUtil.getString(getActivity(), "gs_string_qrcode_login_game"), gameTitle);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
            // Example: with title Demo and formatted text "Log in to Demo", indexStart is 10 and
            // indexEnd is 14, so only the title is colored. If the title is absent, indexStart is
            // -1, setSpan throws, and the catch skips setText.
            int indexStart = text.indexOf(gameTitle);
            int indexEnd = indexStart + gameTitle.length();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#00AEEC"));
            stringBuilder.setSpan(colorSpan, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvGameInfo.setText(stringBuilder);
        } catch (Exception e) {
        }
    }

    private void initViewClick() {
        // The listener is built once and attached again to the newly found buttons each time
        // initFragmentView runs after a re-inflation.
        if (clickListener == null) {
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == (ResourceUtil.getId(mContext, "btn_qrcode_refuse"))) {
                        OperationsTrackDataApi.clickEvent("qr_login","refuse");
                        try {
                            // Without an application context the message falls back to an empty
                            // string. An exception from the lookup or from the service is dropped,
                            // and the dialog still dismisses below.
                            String callBackMsg = (GameModel.getApplicationContext() != null) ? ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_qrcode_user_refuses_to_scan_authorize_login") : "";
                            getQRScanService().setCallBackBundle(710009, callBackMsg);
                        } catch (Exception e) {
                        }
                        dismissAllowingStateLoss();
                    } else if (view.getId() == (ResourceUtil.getId(mContext, "btn_qrcode_agree"))) {
                        OperationsTrackDataApi.clickEvent("qr_login","agree");
                        try {
                            // Success and failure both dismiss the dialog and show no message
                            // here. Only an exception thrown by the lookup or by the call itself
                            // leaves the dialog open.
                            getQRScanService().confirmQRLogin(ticket, new Callback() {
                                @Override
                                public void onSuccess(String data) {
                                    dismissAllowingStateLoss();
                                }

                                @Override
                                public void onFailed(int code, String message) {
                                    dismissAllowingStateLoss();
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                }
            };
        }
        btnRefuse.setOnClickListener(clickListener);
        btnAgree.setOnClickListener(clickListener);
    }

    private ILoginQRScanService getQRScanService() {
        // The service is resolved by route path on every click rather than cached, and the cast
        // throws if the route yields another type.
        return (ILoginQRScanService) Router.getInstance().build("/qrCodeLoginLib/LoginQRScanServiceImpl").navigation();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // This picks the replacement layout by the same rule as getRootView and makes it the
            // dialog's content before initFragmentView looks up views in it. An exception before
            // setContentView keeps the previous content.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rootView = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "gs_auth_qrlogin_layout_h"), null);
            } else {
                rootView = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "gs_auth_qrlogin_layout_v"), null);
            }
            getDialog().setContentView(rootView);
            initFragmentView();
        } catch (Exception e) {
        }
    }

    private void trackData(String result, int code, String message) {
        // Collects result, code as decimal text, and message into one map, which is logged as a
        // page view under login_scan.
        Map<String, String> pathMap = new HashMap<>();
        pathMap.put("result", result);
        pathMap.put("code", String.valueOf(code));
        pathMap.put("message", message);
        TrackDataApi.pageViewEvent("login_scan", "login_scan_authorization", pathMap);
    }
}
