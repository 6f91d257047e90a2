/*
 * Public entry point that opens the web container. It merges the config's extra parameters into
 * the url, then launches the container activity route with every config value converted to a
 * string extra. The receiving side reads those extras with getString and later parses them with
 * Boolean.valueOf or Integer.valueOf. If the router returns an ILifeCycleProvide, a no-op
 * WebLifeCycle is attached to it.
 */
package com.gs.webcontainer;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.gs.webcontainer.util.WebContainerUtil;

/**
 * 入口类，供外部调用
 */
public class WebContainerEntrance {

    /**
     * Callback key WebContainerFragment reports through CallbackManager whenever the container
     * closes, cancels or finishes with JSON data.
     */
    public static final String CALLBACK_WEB_CONTAINER_CLOSE = "callback_web_container_close";

    /**
     * 弹窗入口
     *
     * @param url    打开的地址
     * @param config {@link WebContainerConfig}
     */
    public static void open(Context context, String url, WebContainerConfig config) {
        // A missing config fails fast, before any url change or navigation.
        if (config == null) {
            throw new IllegalArgumentException("WebContainerConfig should not be null");
        }

        // Extra parameters are appended only when the map is non-null and non-empty; an empty map
        // leaves the url unchanged.
        if (config.extraParams() != null && !config.extraParams().isEmpty()) {
            url = WebContainerUtil.urlAddParams(url, config.extraParams());
        }
        ILifeCycleProvide iLifeCycleProvide = null;
        // Example: sizeModel 4 travels as "4" and enableClose true as "true", matching the string
        // parsing done in WebContainerFragment.
        Object target = Router.getInstance().build("/gs_web/ContainerActivity")
                .withString("url", url)
                .withString("auto_params", Boolean.toString(config.autoCarryExtraParams()))
                .withString("enable_close", Boolean.toString(config.enableClose()))
                .withString("toolbar", Boolean.toString(config.showToolbar()))
                .withString("web_size", Integer.toString(config.sizeModel()))
                .withString("container_width", Integer.toString(config.containerWidth()))
                .withString("container_height", Integer.toString(config.containerHeight()))
                .withString("container_matching_url", Boolean.toString(config.matchingWhiteUrlList()))
                .navigation();

        // instanceof is false for null, so a null navigation result attaches no lifecycle.
        if (target instanceof ILifeCycleProvide) {
            iLifeCycleProvide = (ILifeCycleProvide) target;
        }
        if(iLifeCycleProvide != null){
            iLifeCycleProvide.attachLifeCycle(new WebLifeCycle());
        }
    }
    /**
     * 判断url是否携带device_orientation参数
     */
    private static boolean shouldOpenInActivity(String url) {
        // Returns true only for a non-empty device_orientation query value; any Throwable from
        // parsing, including a null url, yields false.
        try {
            String orientation = Uri.parse(url).getQueryParameter("device_orientation");
            return !TextUtils.isEmpty(orientation);
        } catch (Throwable e) {
            /* nothing */
        }
        return false;
    }

    /**
     * 弹窗生命周期的实现
     */
    static class WebLifeCycle implements ILifeCycle{
        /**
         * Every callback here is a no-op; WebContainerFragment calls created with an empty Bundle
         * once a BridgeWebView receives the lifecycle.
         */
        @Override
        public void created(Bundle savedInstanceState) {
        }

        @Override
        public void paused(Bundle pauseState) {

        }

        @Override
        public void resumed(Bundle resumeState) {
        }

        @Override
        public void destroyed(Bundle destoryState) {

        }
    }

}
