/*
 * Navigates to a native page named by a route string. The page's data is used when present,
 * otherwise the route given at construction. The Router then reports arrival or loss, which
 * becomes a status 0 or status 1 reply to the page.
 */
package com.gs.webcontainer.bridgehandler;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.facade.Postcard;
import com.base.router.facade.callback.NavCallback;
import com.base.router.launcher.Router;
import com.gs.android.base.utils.LogUtils;
import com.gsc.webcontainer.jsbridge.JSBridgeHandler;
import com.gsc.webcontainer.jsbridge.JSCallBackFunction;

/**
 * JS跳转原生接口.
 */
public class NativeSchemeBridgeHandler extends JSBridgeHandler {

    private String TAG = "NativeSchemeBridgeHandler";
    private String route;

    public NativeSchemeBridgeHandler() {
        super();
    }

    public NativeSchemeBridgeHandler(String route) {
        this.route = route;
    }


    @Override
    public void handler(Context context, String data, final JSCallBackFunction function) {
        // With neither a data string nor a stored route there is nowhere to go: a toast is shown
        // and the page gets no reply at all.
        if (TextUtils.isEmpty(data) && TextUtils.isEmpty(route)) {
            ToastUtils.showToast("route error", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(data) && !TextUtils.isEmpty(route)) {
            data = route;
        }

        // A JSON-quoted route such as "\"/app/home\"" arrives wrapped in quotes; when the string
        // starts with one, every double quote in it is removed, giving /app/home.
        if (data.startsWith("\"")) {
            data = data.replaceAll("\"", "");
        }
        LogUtils.d(TAG, "data->" + data + ",Thread is " + Thread.currentThread().getName());


        // The page is answered only from this NavCallback, and only arrival and loss are
        // overridden to send a reply.
        Router.getInstance().build(data).navigation(context, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                function.onCallBack("{\"status\":\"0\",\"msg\":\"scheme jump success\"}");
            }

            @Override
            public void onLost(Postcard postcard) {
                function.onCallBack("{\"status\":\"1\",\"msg\":\"scheme jump fail\"}");
            }
        });
    }
}
