/*
 * Dialog fragment hosting a CommonWebView. onCreate injects the arguments and registers bridge
 * handlers plus a container callback with BridgeHandlerController. getRootView inflates the
 * layout, and initFragmentView configures the web view from string fields parsed as booleans or
 * integers, loads the url, and hands the url to WebViewOrientationHelper. When the view attaches,
 * the helper calls back adjustContainerSize. Every close path dismisses the dialog and reports
 * CALLBACK_WEB_CONTAINER_CLOSE through CallbackManager, with a "data" entry only for
 * finish-with-JSON.
 */
package com.gs.webcontainer;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseDialogFragment;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.webcontainer.bridgehandler.BridgeResultCallback;
import com.gs.webcontainer.bridgehandler.FinishWithJsonJSBridge;
import com.gs.webcontainer.jsbridge.BridgeWebView;
import com.gs.webcontainer.jsbridge.OnBridgeCallback;
import com.gs.webcontainer.util.WebContainerInputCoverWorkaround;

public class WebContainerFragment extends BaseDialogFragment implements OnBridgeCallback,
        CommonWebView.OnCommonWebViewCloseListener, ILifeCycleProvide {

    public static final String TAG = "WebContainerFragment";

    protected String route;
    protected String url;
    protected String showCloseBtn;
    protected String showToolbar;
    /**
     * Parsed only where used: windowSize picks one of the size models 1 to 5 in
     * adjustContainerSize, and container_width and container_height matter only for model 4.
     */
    protected String windowSize = Integer.toString(3);
    protected String container_width = "300";
    protected String container_height = "300";
    protected String auto_params;
    protected String matchingWhiteUrl;
    protected String urlWithExtraParams;
    protected String inputMethodBugFix = "true";

    private CommonWebView webView;
    private LinearLayout webViewParentLayout;
    private WebViewOrientationHelper webViewOrientationHelper;
    private View rootView;
    //ILifeCycle实现类
    private ILifeCycle lifeCycle;

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The layout is resolved by name through ResourceUtil rather than through a generated
        // resource constant.
        rootView = inflater.inflate(ResourceUtil.getLayoutId(getActivity(),"gs_activity_web_container"),parent,false);
        super.setNeedAttchBall(true);
        try {
            // A null or non-numeric windowSize throws NumberFormatException, which is swallowed,
            // so the keyboard listener is simply not added; only model 1 gets it.
            int modelSize = Integer.valueOf(windowSize);
            if(1 == modelSize){
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyBoarderHelper(rootView));
            }
        } catch (Exception e) {
        }
        return rootView;
    }

    @Override
    public void initFragmentView() {

        try {

            // View ids are also resolved by name; a failed lookup surfaces as an exception in the
            // catch below.
            webView = rootView.findViewById(ResourceUtil.getId(getActivity(), "gs_announcement_web"));
            webViewParentLayout = rootView.findViewById(ResourceUtil.getId(getActivity(), "gs_activity_web_container_parent"));
            webViewOrientationHelper = new WebViewOrientationHelper();
            // The helper only stores the size values and a weak fragment reference here; the
            // sizing itself runs later, when the web view attaches.
            webViewOrientationHelper.setWindowSize(this, Integer.valueOf(windowSize), container_width, container_height);
            // Every model except 1 (full screen) gets rounded corners; a non-numeric windowSize
            // throws here and ends in onClose.
            if (1 != Integer.valueOf(windowSize)) {
                //非全屏模式设置背景圆角
                webView.setWebViewCornerRadius();
            }
            // Boolean.valueOf is true only for "true" in any case; null or any other text gives
            // false.
            webView.showCloseBtn(Boolean.valueOf(showCloseBtn));
            webView.showToolbar(Boolean.valueOf(showToolbar));
            webView.setAutoParams(Boolean.valueOf(auto_params));//自动参数打开
            webView.setMatchingWhiteUrl(Boolean.valueOf(matchingWhiteUrl));//是否要开白名单匹配功能
            webView.setUrlWithExtraParams(urlWithExtraParams);//扩展参数
            webView.setRoute(route);
            webView.setCommonWebViewCloseListener(this);
            // The setters run before loadUrl, and the assembled url is read only after it.
            webView.loadUrl(url);

            String realUrl = webView.getAssembledUrl();
            // Order matters: setCommonWebView runs while the helper's url is still null, so it
            // only stores the view, and setUrl then registers the attach listener and applies any
            // device_orientation rotation.
            webViewOrientationHelper.setCommonWebView(webView);
            webViewOrientationHelper.setUrl(realUrl);

            // A null flag, as happens when the argument is absent, skips the input workaround.
            if(Boolean.valueOf(inputMethodBugFix)) {
                WebContainerInputCoverWorkaround.assistActivity(getActivity());
            }
            // The lifecycle is handed on, and created fired once with an empty Bundle, only when
            // the inner WebView is a BridgeWebView; otherwise nothing is called.
            if(lifeCycle != null){
                WebView innerWebView = webView.getWebView();
                if(innerWebView instanceof BridgeWebView){
                    ((BridgeWebView)innerWebView).attachLifeCycle(lifeCycle);
                    lifeCycle.created(new Bundle());
                }
            }
        } catch (Exception e) {
            // Any setup failure closes the container and reports the close, so the caller is never
            // left waiting for a callback.
            e.printStackTrace();
            onClose();
        }
    }

    @Override
    public void onKeyBackEvent() {
        // Back first walks the web history; with no history it closes only when the close button
        // is enabled, otherwise the key is ignored.
        if (webView.getWebView().canGoBack()) {
            webView.getWebView().goBack();
        } else if (Boolean.valueOf(showCloseBtn)){
            onClose();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subclass hooks around super.onCreate; both are empty here.
        beforeActivityOnCreate();
        super.onCreate(savedInstanceState);
        afterActivityOnCreate();
        // Injection runs after super.onCreate, so every string field holds its argument value (or
        // null) before the view methods parse it.
        Router.getInstance().inject(this);
        // Cancel dismisses directly and reports an empty Bundle; confirm goes through onClose,
        // which does the same.
        BridgeHandlerController.registerContainerCallback(new BridgeResultCallback() {
            @Override
            public void onCancel() {
                super.onCancel();
                WebContainerFragment.this.dismissAllowingStateLoss();
                CallbackManager.getInstance().getCallback().callback(WebContainerEntrance.CALLBACK_WEB_CONTAINER_CLOSE, new Bundle());
            }

            @Override
            public void onConfirm() {
                super.onConfirm();
                WebContainerFragment.this.onClose();
            }
        });
        // The finish-with-JSON handler dismisses and reports the page's data under the "data" key.
        BridgeHandlerController.registerBridgeHandler(FinishWithJsonJSBridge.FINISH_WITH_JSON, new FinishWithJsonJSBridge(new OnBridgeCallback() {
            @Override
            public void onCallBack(String data) {
                WebContainerFragment.this.dismissAllowingStateLoss();
                Bundle b = new Bundle();
                b.putString("data",data);
                CallbackManager.getInstance().getCallback().callback(WebContainerEntrance.CALLBACK_WEB_CONTAINER_CLOSE, b);
            }
        }));
        BridgeHandlerController.registerGeneralHandler();
        BridgeHandlerController.registerBusinessHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same handler name and container callback registered in onCreate.
        BridgeHandlerController.unregisterHandler(FinishWithJsonJSBridge.FINISH_WITH_JSON);
        BridgeHandlerController.unregisterContainerCallback();
        // webView stays null if initFragmentView failed before the view lookup, so the destroy is
        // guarded.
        if (null != webView) {
            webView.getWebView().destroy();
        }
    }

    @Override
    public void onCallBack(String data) {
    }

    @Override
    public void onClose() {
        // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
        // state.
        dismissAllowingStateLoss();
        CallbackManager.getInstance().getCallback().callback(WebContainerEntrance.CALLBACK_WEB_CONTAINER_CLOSE, new Bundle());
    }

    /**
     * Sets the parent layout size from the size model in dp, swapping width and height in
     * portrait. Example: model 3 in landscape on a 2.0-density screen gives 490x310 dp, which is
     * 980x620 px. Model 4 with width "300" and height "200" in portrait gives height 300 dp and
     * width 200 dp. A non-numeric custom size throws NumberFormatException out to the caller.
     */
    public void adjustContainerSize(int sizeModel, String containerWidth, String containerHeight) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webViewParentLayout.getLayoutParams();
        if (1 == sizeModel) {
            //全屏模式 背景透明
            getActivity().getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            // Model 1 keeps the existing layout params and only pads the top by the status bar
            // height so content starts below it.
            webViewParentLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        } else if (2 == sizeModel) {
            // Model 2 is a fixed 320x300 dp in both orientations.
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());
        } else if (3 == sizeModel) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 490, getResources().getDisplayMetrics());
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310, getResources().getDisplayMetrics());
            } else {
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 490, getResources().getDisplayMetrics());
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310, getResources().getDisplayMetrics());
            }
        } else if (4 == sizeModel) {
            //自定义宽高
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(containerWidth), getResources().getDisplayMetrics());
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(containerHeight), getResources().getDisplayMetrics());
            } else {
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(containerWidth), getResources().getDisplayMetrics());
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(containerHeight), getResources().getDisplayMetrics());
            }
        } else if (5 == sizeModel) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 540, getResources().getDisplayMetrics());
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
            } else {
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 540, getResources().getDisplayMetrics());
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
            }
        } else {
            // Unknown models leave the layout params untouched.
            return;
        }
        webViewParentLayout.setLayoutParams(params);
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Tries the system status_bar_height dimen first. If that lookup throws, it falls back to
        // 48 dp converted by DensityUtil. If that also throws, it uses a fixed 108 px.
        int statusHeight = 0;
        try {
            Resources resources = Resources.getSystem();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            statusHeight = resources.getDimensionPixelSize(resourceId);
        } catch (Exception e) {

            try {
                statusHeight = DensityUtil.dip2px(GameModel.getApplicationContext(), 48);

            } catch (Exception e1) {
                statusHeight = 108;
            }
        }
        return statusHeight;
    }

    public void beforeActivityOnCreate() {

    }

    public void afterActivityOnCreate() {

    }
    @Override
    public void attachLifeCycle(ILifeCycle lifeCycle){
        // Must run before initFragmentView for the lifecycle to be attached and created to fire.
        this.lifeCycle = lifeCycle;
    }
}
