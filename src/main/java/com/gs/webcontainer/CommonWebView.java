/*
 * Wraps a BridgeWebView with a toolbar, a spinning loading image and an error layout, and switches
 * among them as page callbacks arrive. The web view reports page start, finish and errors back
 * through the ClientCallback methods here; showLoading, showErrorView and showWebViewContent each
 * set the loadingError flag and the visibilities together and tell the optional error listener.
 * loadUrl runs the URL through assembleUrl first, which may replace it and adds https when no
 * scheme is present. Rounded corners are applied by clipping children in dispatchDraw once
 * setWebViewCornerRadius has been called.
 */
package com.gs.webcontainer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gs.android.base.service.LogService;
import com.gs.webcontainer.jsbridge.BridgeWebView;
import com.gs.webcontainer.jsbridge.ClientCallback;
import com.gs.webcontainer.jsbridge.UriIntercept;
import com.gs.webcontainer.util.webcontainerResourceUtil;

import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonWebView extends FrameLayout implements View.OnClickListener, ClientCallback {

    /**
     * Requests whose full URL equals one of these strings, with or without the trailing slash,
     * never bring up the error view; matching is exact string equality.
     */
    private static List<String> ignoreBadRequestList = Arrays.asList(
            "https://__bridge_loaded__/", "https://__bridge_loaded__");
    /**
     * Last URL handed to the web view by loadUrl, after assembly; null before the first load.
     */
    private String assembledUrl;
    private boolean autoParams;
    private boolean matchingWhiteUrl;
    private OnCommonWebViewCloseListener closeListener;
    private RelativeLayout webContainerTopLayout;
    private LinearLayout loadErrorLayout;
    private ImageView loadingView;
    private ImageView ivBack;
    private ImageView ivForward;
    private ImageView ivClose;
    private ImageView ivRefresh;
    private BridgeWebView webView;
    private boolean showToolbar;
    /**
     * Set by showErrorView(boolean); network and HTTP errors show the error layout only while this
     * is true, whereas SSL errors show it regardless.
     */
    private boolean showErrorView;
    /**
     * True from the moment the error layout is shown until the next page start or content display,
     * so onPageFinished does not cover the error with content.
     */
    private boolean loadingError;
    private Context mContext;
    private String urlWithExtraParams;
    private View.OnClickListener errorRefreshListener;
    private onErrorViewVisibleListener errorViewVisibleListener;
    private boolean showLoadingUrlErrAlertDialog;
    /**
     * Eight radii, an x and y pair per corner, for Path.addRoundRect; null until
     * setWebViewCornerRadius runs.
     */
    private float[] radiusArray;
    /**
     * Turns on corner clipping in dispatchDraw; set only by setWebViewCornerRadius and never
     * cleared here.
     */
    private boolean refresh;
    private int y;
    private CommonErrorView commonErrorView;
    private int x;
    private float webViewCornerRadius;
    private View rootView;
    private int vWidth;
    private int vHeight;

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(context);
    }

    public CommonWebView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void showCloseBtn(boolean enable) {
        if (enable) {
            ivClose.setVisibility(VISIBLE);
        } else {
            ivClose.setVisibility(GONE);
        }
    }

    public void setErrorRefreshListener(View.OnClickListener errorRefreshListener) {
        this.errorRefreshListener = errorRefreshListener;
    }

    public void setErrorViewVisibleListener(onErrorViewVisibleListener listener) {
        errorViewVisibleListener = listener;
    }

    /**
     * 设置是否显示WebView控件的上部分
     */
    public void showToolbar(boolean enable) {
        // The flag is also read later: showErrorView restores the toolbar from it and
        // showWebViewContent hides the toolbar when it is false.
        this.showToolbar = enable;
        if (enable) {
            webContainerTopLayout.setVisibility(VISIBLE);
        } else {
            webContainerTopLayout.setVisibility(GONE);
        }
    }

    public void setAutoParams(boolean autoParams) {
        this.autoParams = autoParams;
    }

    public void setMatchingWhiteUrl(boolean match) {
        this.matchingWhiteUrl = match;
    }

    public void setCommonWebViewCloseListener(OnCommonWebViewCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setUrlWithExtraParams(String url) {
        this.urlWithExtraParams = url;
    }

    public void setRoute(String route) {
        // Registers the native scheme handler through BridgeHandlerController, which stores it in
        // the shared JSBridge registry rather than on this view.
        BridgeHandlerController.registerNativeSchemeBridgeHandler(route);
    }

    public void showLoadUrlErrorAlertDialog(boolean show) {
        this.showLoadingUrlErrAlertDialog = show;
    }

    public void showErrorView(boolean showErrorView) {
        this.showErrorView = showErrorView;
    }

    private void initView(Context context) {
        rootView = inflate(context, webcontainerResourceUtil.getLayoutId(context, "gs_common_web_view"), this);
        webView = rootView.findViewById(webcontainerResourceUtil.getId(context, "web_gs_web_view"));
        webContainerTopLayout = rootView.findViewById(webcontainerResourceUtil.getId(context, "rl_gs_web_container_top"));
        loadErrorLayout = rootView.findViewById(webcontainerResourceUtil.getId(context, "ll_gs_web_load_error"));
        loadingView = rootView.findViewById(webcontainerResourceUtil.getId(context, "iv_web_container_loading"));
        ivBack = rootView.findViewById(webcontainerResourceUtil.getId(context, "iv_gs_back"));
        ivForward = rootView.findViewById(webcontainerResourceUtil.getId(context, "iv_gs_forward"));
        ivClose = rootView.findViewById(webcontainerResourceUtil.getId(context, "iv_gs_close"));
        ivRefresh = rootView.findViewById(webcontainerResourceUtil.getId(context, "iv_gs_refresh"));
        commonErrorView = rootView.findViewById(webcontainerResourceUtil.getId(context, "gs_error_view"));
        // The owner's refresh listener takes priority; without one a refresh tap reloads the
        // current page.
        commonErrorView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorRefreshListener != null) {
                    errorRefreshListener.onClick(v);
                } else {
                    webView.reload();
                }
            }
        });

        ivBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivForward.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);

        // Runs last because it needs the webView field found above.
        initWebView();
    }

    @Override
    public void onClick(View v) {
        // Back walks web history while there is any, and only when history is exhausted acts like
        // the close button.
        if (v.getId() == ivBack.getId()) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                if (null != closeListener) {
                    closeListener.onClose();
                }
            }
        } else if (v.getId() == ivClose.getId()) {
            if (null != closeListener) {
                closeListener.onClose();
            }
        } else if (v.getId() == ivForward.getId()) {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        } else if (v.getId() == ivRefresh.getId()) {
            webView.reload();
        }
    }

    private void initWebView() {
        // Routes page events back into this class and installs URL interception bound to the same
        // web view; without setClientCallback the loading and error states never change.
        webView.setClientCallback(this);
        webView.setUriIntercept(new UriIntercept(webView));
    }

    public void loadUrl(String url) {
        // Exceptions from either step are caught here, so callers get no error signal.
        try {
            assembledUrl = assembleUrl(url);
            webView.loadUrl(assembledUrl);
        } catch (Exception e) {
        }
    }

    public String getAssembledUrl() {
        return assembledUrl;
    }

    private String assembleUrl(String url) {
        String assembledUrl = url;
        // Either flag lets a non-empty urlWithExtraParams replace the given url entirely; with
        // both flags off, or an empty stored URL, the given url is kept.
        if (autoParams || matchingWhiteUrl) {
            if (!TextUtils.isEmpty(urlWithExtraParams)) {
                assembledUrl = urlWithExtraParams;
            }
        } else {
            assembledUrl = url;
        }
        try {
            URI uri = new URI(assembledUrl);
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(scheme)) {
                assembledUrl = "https://" + assembledUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assembledUrl;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void shouldOverrideUrlLoading(WebView webView, String url) {
    }

    private boolean ignoreBadRequest(Uri uri) {
        // A null or empty URI is never ignored, and the comparison is case-sensitive.
        if (uri != null) {
            String url = uri.toString();
            if (!TextUtils.isEmpty(url)) {
                for (String bridge : ignoreBadRequestList) {
                    if (bridge.equals(url)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean isInBlackList(String url) {
        return showErrorView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Each page start resets the error state through showLoading, so a later onPageFinished
        // can show content again.
        showLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // An error reported between start and finish keeps the error layout in place instead of
        // revealing the failed page.
        if (!loadingError) {
            showWebViewContent();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // WebResourceRequest.getUrl exists from Lollipop on, so both the error-view check and the
        // url entry in the log are gated on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isInBlackList(view.getUrl()) && !ignoreBadRequest(request.getUrl())) {
                showErrorView();
            }
        }
        // The error is logged whether or not the error view was shown.
        Map<String, String> params = new HashMap<>();
        params.put("error", error.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            params.put("url", request.getUrl().toString());
        }
        LogService.INSTANCE.logData("web_container", "", "3", params);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Same rule as onReceivedError for HTTP status errors, but nothing is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isInBlackList(view.getUrl()) && !ignoreBadRequest(request.getUrl())) {
                showErrorView();
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        try {
            // Never proceed on certificate errors
            handler.cancel();
            showErrorView();
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Stops the spinner animation before hiding it and tells the listener the error is visible;
     * toolbar visibility is restored from showToolbar because the loading state does not touch it.
     */
    private void showErrorView() {
        loadingError = true;
        loadErrorLayout.setVisibility(VISIBLE);
        webView.setVisibility(GONE);
        loadingView.clearAnimation();
        loadingView.setVisibility(GONE);
        webContainerTopLayout.setVisibility(showToolbar ? VISIBLE : GONE);
        if (errorViewVisibleListener != null) {
            errorViewVisibleListener.errorVisibleChanged(loadingError);
        }
    }

    private void showLoading() {
        // Hides both the web view and the error layout while the spinner runs; a new animation is
        // created on each start.
        loadingError = false;
        loadErrorLayout.setVisibility(GONE);
        webView.setVisibility(GONE);

        loadingView.setVisibility(VISIBLE);
        RotateAnimation rotateAnimation = getRotateAnimation();
        loadingView.setAnimation(rotateAnimation);
        rotateAnimation.start();
        if (errorViewVisibleListener != null) {
            errorViewVisibleListener.errorVisibleChanged(loadingError);
        }
    }

    /**
     * Unlike showErrorView this never makes the toolbar visible, it only hides it when disabled.
     */
    private void showWebViewContent() {
        loadingError = false;
        loadingView.clearAnimation();
        loadingView.setVisibility(GONE);
        loadErrorLayout.setVisibility(GONE);
        webView.setVisibility(VISIBLE);
        if (!showToolbar) {
            webContainerTopLayout.setVisibility(GONE);
        }
        if (errorViewVisibleListener != null) {
            errorViewVisibleListener.errorVisibleChanged(false);
        }
    }

    private RotateAnimation getRotateAnimation() {
        // One full turn about the view's centre per second at constant speed, repeating until
        // clearAnimation is called.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        return rotateAnimation;
    }

    public interface OnCommonWebViewCloseListener {

        void onClose();

    }

    public interface onErrorViewVisibleListener {

        void errorVisibleChanged(boolean isVisible);
    }

    public void setWebViewCornerRadius() {
        this.refresh = true;
        // 12 dp is converted to pixels with the display density, e.g. 36 px at density 3.0, and
        // used for all four corners; invalidate makes dispatchDraw clip with it on the next draw.
        this.webViewCornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        float topLeftRadius = webViewCornerRadius;
        float topRightRadius = webViewCornerRadius;
        float bottomRightRadius = webViewCornerRadius;
        float bottomLeftRadius = webViewCornerRadius;
        radiusArray = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured size is cached for the clip rectangle in dispatchDraw.
        vWidth = getMeasuredWidth();
        vHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rectangle's top and bottom follow the scroll Y offset so the rounded corners stay on
        // the visible area; super then draws the children inside the clip.
        if (refresh) {
            x = getScrollX();
            y = getScrollY();
            Path path = new Path();
            path.addRoundRect(new RectF(0 , y, x + vWidth, y + vHeight), radiusArray, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }
}
