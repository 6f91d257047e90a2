/*
 * A WebView that turns on JavaScript, zoom, DOM storage and mixed-content settings, and routes
 * page traffic through a BridgeTiny shared by its custom view client and chrome client. Native
 * handlers are kept in a name-keyed map, and this view calls page handlers through the same
 * bridge. Lifecycle calls are passed to an attached ILifeCycle, and native events are relayed to
 * the page's "listenMessageFromNative" handler. On destroy, disposable handlers are released and
 * the listener is removed, then the page's close parameter and URL are reported before the bridge
 * memory is freed.
 */
package com.gs.webcontainer.jsbridge;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gs.android.base.events.EventListener;
import com.gs.android.base.events.GsEventEmitter;
import com.gs.android.base.events.GsLogicEventHelper;
import com.gs.webcontainer.ILifeCycle;
import com.gs.webcontainer.ILifeCycleProvide;
import com.gs.webcontainer.bridgehandler.DisposeJSBridgeHandler;
import com.gs.webcontainer.bridgehandler.EventWhenCloseJSBridge;
import com.gs.webcontainer.bridgehandler.KVReadBridgeHandler;
import com.gs.webcontainer.bridgehandler.KVWriteBridgeHandler;
import com.gs.webcontainer.bridgehandler.SendMessageToNativeHandler;
import com.gs.webcontainer.util.WebContainCommonUtils;
import com.gsc.webcontainer.jsbridge.JSBridgeHandler;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView implements IWebView, ILifeCycle, ILifeCycleProvide, EventListener {

    private String TAG = "BridgeWebView";

    /**
     * Handlers keyed by name: addHandlerLocal overwrites an existing name, and
     * getLocalMessageHandlers returns this live map, not a copy.
     */
    private Map<String, JSBridgeHandler> mLocalMessageHandlers = new HashMap<>();
    private Context mContext;

    private BridgeTiny bridgeTiny;
    private BridgeWebViewClient mClient;
    private BridgeWebViewChromeClient mChromeClient;

    public UriIntercept getUriIntercept() {
        return uriIntercept;
    }

    public void setUriIntercept(UriIntercept uriIntercept) {
        this.uriIntercept = uriIntercept;
    }

    /**
     * Only stored and returned here; a UriIntercept hooks itself in by calling
     * setWebChromeClientCallback in its own constructor.
     */
    private UriIntercept uriIntercept;

    public BridgeWebView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * Android calls this after inflating the view from XML, so views built in code skip these
     * defaults. Each default is added only when its name is absent, so a handler registered
     * earlier under the same name is kept.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (!getLocalMessageHandlers().containsKey("kvRead")) {
            getLocalMessageHandlers().put("kvRead", new KVReadBridgeHandler());
        }

        if (!getLocalMessageHandlers().containsKey("kvWrite")) {
            getLocalMessageHandlers().put("kvWrite", new KVWriteBridgeHandler());
        }

        if (!getLocalMessageHandlers().containsKey(SendMessageToNativeHandler.NAME)) {
            getLocalMessageHandlers().put(SendMessageToNativeHandler.NAME, new SendMessageToNativeHandler());
        }

        if (!getLocalMessageHandlers().containsKey(EventWhenCloseJSBridge.NAME)) {
            // Remember the page's close parameter so destroy() can report it
            getLocalMessageHandlers().put(EventWhenCloseJSBridge.NAME, new EventWhenCloseJSBridge(new OnBridgeCallback() {
                @Override
                public void onCallBack(String data) {
                    // Keyed by this view in a shared static map; destroy() removes the entry so it
                    // does not outlive the view.
                    EventWhenCloseJSBridge.closeParameters.put(BridgeWebView.this, data);
                }
            }));
        }
        super.setWebChromeClient(mChromeClient);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each call passes a new empty Bundle, because these events carry no extra data.
        resumed(new Bundle());
    }

    @Override
    public void onPause() {
        super.onPause();
        paused(new Bundle());
    }

    private void init() {

        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
        getSettings().setUseWideViewPort(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setSupportMultipleWindows(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is enabled only when the bridge DEBUG flag is set,
            // and only on KitKat or later.
            if (JSBridge.INSTANCE.getDEBUG()) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        setHorizontalScrollBarEnabled(false);

        // The bridge must exist before both clients are built, because each client is constructed
        // with it.
        bridgeTiny = new BridgeTiny(this);

        mClient = new BridgeWebViewClient(this, bridgeTiny);
        mChromeClient = new BridgeWebViewChromeClient(this, bridgeTiny);

        setWebScale(this, getSettings());

        setBackgroundColor(0xFFFFFFFF);
        // Calls super because this class's own setWebViewClient hands the client to mClient
        // instead of replacing the bridge client.
        super.setWebViewClient(mClient);
        super.setWebChromeClient(mChromeClient);
        // destroy() later removes this view from the shared emitter's "nativeToWeb" event, which
        // ends onEvent relays.
        GsLogicEventHelper.listenFromNative(this);
    }

    /**
     * A caller's client is handed to the bridge client, so the bridge client stays installed on
     * the WebView.
     */
    public void setWebViewClient(WebViewClient webViewClient) {
        mClient.setWebViewClient(webViewClient);
    }

    public void setClientCallback(ClientCallback clientCallback) {
        mClient.setWebViewClientCallback(clientCallback);
    }

    public void setWebChromeClientCallback(WebChromeClientCallback webChromeClientCallback) {
        mChromeClient.setWebChromeClientCallback(webChromeClientCallback);
    }

    /**
     * Null until attachLifeCycle is called; each lifecycle method below does nothing while it is
     * null.
     */
    private ILifeCycle lifeCycle;

    @Override
    public void attachLifeCycle(ILifeCycle lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    /**
     * Only handlers that implement DisposeJSBridgeHandler are disposed; every entry stays in the
     * map.
     */
    public void disposeLocalMessageHandlers() {
        for (Map.Entry<String, JSBridgeHandler> entry : mLocalMessageHandlers.entrySet()) {
            JSBridgeHandler value = entry.getValue();
            if (value instanceof DisposeJSBridgeHandler) {
                ((DisposeJSBridgeHandler) value).dispose();
            }
        }
    }


    /**
     * Order matters: handlers and the event listener are released first, and getUrl() is read
     * before super.destroy(). The close parameter is null if the page never sent one, and the
     * bridge is freed last.
     */
    @Override
    public void destroy() {
        disposeLocalMessageHandlers();
        GsEventEmitter.getInstance().off("nativeToWeb", this);


        Bundle ext = new Bundle();
        ext.putString("parameter", EventWhenCloseJSBridge.closeParameters.remove(this));
        ext.putString("url", getUrl());
        destroyed(ext);
        super.destroy();
        bridgeTiny.freeMemory();
    }


    @Override
    public void addHandlerLocal(String handlerName, JSBridgeHandler bridgeHandler) {
        mLocalMessageHandlers.put(handlerName, bridgeHandler);
    }

    @Override
    public Map<String, JSBridgeHandler> getLocalMessageHandlers() {
        return mLocalMessageHandlers;
    }


    /**
     * Below KitKat this does nothing, and the callback is never invoked. The callback must be a
     * ValueCallback<String>, or the cast throws.
     */
    @Override
    public void evaluateJavascript(String script, Object callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            super.evaluateJavascript(script, (ValueCallback<String>) callback);
        }
    }

    @Override
    public void callHandler(String handlerName, Object data, final OnBridgeCallback callback) {
        bridgeTiny.callHandler(handlerName, data, callback);
    }

    /**
     * If the current activity is missing or destroyed (API 17+), this returns before setting zoom,
     * layout, text size or initial scale. Density maps to a default zoom; for example, 320 dpi
     * (XHIGH) gives FAR, and any density not listed, such as 480, gives MEDIUM.
     */
    private void setWebScale(WebView webview, WebSettings ws) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (WebContainCommonUtils.getCurrentActivity() == null || WebContainCommonUtils.getCurrentActivity().isDestroyed()) {
                return;
            }
        }
        WebContainCommonUtils.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int density = displayMetrics.densityDpi;
        if (density == DisplayMetrics.DENSITY_HIGH) {
            ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == DisplayMetrics.DENSITY_MEDIUM) {
            ws.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (density == DisplayMetrics.DENSITY_LOW) {
            ws.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (density == DisplayMetrics.DENSITY_XHIGH) {
            ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == DisplayMetrics.DENSITY_TV) {
            ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            ws.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // A fixed 100% text zoom stops the system font-size setting from scaling page text.
            ws.setTextZoom(100);
        } else {
            ws.setTextSize(WebSettings.TextSize.NORMAL);
        }

        // The screen width in pixels picks the initial scale, with each bound exclusive. For
        // example, 720 gives 190, 480 gives 140, and exactly 300 falls through to 100. Any failure
        // is swallowed, so init() completes with the WebView's default scale.
        try {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            if (width > 650) {
                webview.setInitialScale(190);
            } else if (width > 520) {
                webview.setInitialScale(160);
            } else if (width > 450) {
                webview.setInitialScale(140);
            } else if (width > 300) {
                webview.setInitialScale(120);
            } else {
                webview.setInitialScale(100);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void created(Bundle data) {
        if (lifeCycle != null) {
            lifeCycle.created(data);
        }
    }

    @Override
    public void resumed(Bundle data) {
        if (lifeCycle != null) {
            lifeCycle.resumed(data);
        }
    }

    @Override
    public void paused(Bundle data) {
        if (lifeCycle != null) {
            lifeCycle.paused(data);
        }
    }

    @Override
    public void destroyed(Bundle data) {
        if (lifeCycle != null) {
            lifeCycle.destroyed(data);
        }
    }

    /**
     * Only the first argument is forwarded, and the page's reply is ignored. With no arguments,
     * the index error is caught and nothing is sent.
     */
    @Override
    public void onEvent(Object... objects) {
        try {
            callHandler("listenMessageFromNative", objects[0], new OnBridgeCallback() {
                @Override
                public void onCallBack(String data) {
                }
            });
        } catch (Throwable e) {
        }
    }
}
