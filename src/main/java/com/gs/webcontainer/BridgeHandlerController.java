/*
 * Static entry points that bind bridge function names to handler objects in the shared
 * JSBridge.INSTANCE registry and remove them again. The names are the public constants below, so
 * page script and native code must agree on these exact strings. The general and business groups
 * carry no container state, the confirm and cancel pair wraps one result callback, and the native
 * scheme handler wraps a route. Because the registry is a single shared instance, registrations
 * made here are visible wherever that registry dispatches.
 */
package com.gs.webcontainer;

import com.gs.webcontainer.bridgehandler.BridgeResultCallback;
import com.gs.webcontainer.bridgehandler.CancelBridgeHandler;
import com.gs.webcontainer.bridgehandler.CommonRedirectHandler;
import com.gs.webcontainer.bridgehandler.ConfirmBridgeHandler;
import com.gs.webcontainer.bridgehandler.DeviceInfoHandler;
import com.gs.webcontainer.bridgehandler.GameInfoHandler;
import com.gs.webcontainer.bridgehandler.NativeSchemeBridgeHandler;
import com.gs.webcontainer.bridgehandler.ReportEventBridgeHandler;
import com.gs.webcontainer.bridgehandler.ToastBridgeHandler;
import com.gs.webcontainer.bridgehandler.TrackProductEventBridgeHandler;
import com.gs.webcontainer.bridgehandler.UserInfoHandler;
import com.gs.webcontainer.jsbridge.JSBridge;
import com.gsc.webcontainer.jsbridge.JSBridgeHandler;

public class BridgeHandlerController {

    // Common
    public static final String TOAST_HANDLER = "toast";
    public static final String REPORT_EVENT_HANDLER = "report_event";
    public static final String TRACK_PRODUCT_EVENT_HANDLER = "track_product_event";
    public static final String COMMON_REDIRECT_HANDLER = "common_redirect";
    public static final String NATIVE_SCHEME_HANDLER = "native_scheme";

    // Game business
    public static final String DEVICE_INFO_HANDLER = "getDeviceInfo";
    public static final String GAME_INFO_HANDLER = "getGameInfo";
    public static final String USER_INFO_HANDLER = "getUserInfo";

    public static final String FUNCTION_IN_JS = "functionInJs";

    /**
     * Kept private so the confirm and cancel names are only bound through
     * registerContainerCallback and removed through unregisterContainerCallback, which always
     * handle them as a pair.
     */
    private static final String CONTAINER_CANCEL_HANDLER = "cancel";
    private static final String CONTAINER_CONFIRM_HANDLER = "confirm";

    /**
     * register general JsBridge handler
     */
    public static void registerGeneralHandler() {
        JSBridge.INSTANCE.registerHandler(TOAST_HANDLER, new ToastBridgeHandler());
        JSBridge.INSTANCE.registerHandler(REPORT_EVENT_HANDLER, new ReportEventBridgeHandler());
        JSBridge.INSTANCE.registerHandler(TRACK_PRODUCT_EVENT_HANDLER, new TrackProductEventBridgeHandler());
        JSBridge.INSTANCE.registerHandler(COMMON_REDIRECT_HANDLER, new CommonRedirectHandler());
    }

    /**
     * Both handlers are built around the same callback, so the page's confirm and cancel calls
     * report to one receiver; call unregisterContainerCallback when that receiver goes away.
     */
    public static void registerContainerCallback(BridgeResultCallback bridgeResultCallback) {
        JSBridge.INSTANCE.registerHandler(CONTAINER_CONFIRM_HANDLER, new ConfirmBridgeHandler(bridgeResultCallback));
        JSBridge.INSTANCE.registerHandler(CONTAINER_CANCEL_HANDLER, new CancelBridgeHandler(bridgeResultCallback));
    }

    public static void unregisterContainerCallback() {
        JSBridge.INSTANCE.unregisterHandler(CONTAINER_CONFIRM_HANDLER);
        JSBridge.INSTANCE.unregisterHandler(CONTAINER_CANCEL_HANDLER);
    }

    /**
     * Each call creates a fresh handler carrying the given route under the single native_scheme
     * name.
     */
    public static void registerNativeSchemeBridgeHandler(String route) {
        JSBridge.INSTANCE.registerHandler(NATIVE_SCHEME_HANDLER, new NativeSchemeBridgeHandler(route));
    }

    /**
     * register business JsBridge handler
     */
    public static void registerBusinessHandler(String deviceInfo, String gameInfo, String userInfo) {
        JSBridge.INSTANCE.registerHandler(DEVICE_INFO_HANDLER, new DeviceInfoHandler(deviceInfo));
        JSBridge.INSTANCE.registerHandler(GAME_INFO_HANDLER, new GameInfoHandler(gameInfo));
        JSBridge.INSTANCE.registerHandler(USER_INFO_HANDLER, new UserInfoHandler(userInfo));
    }

    /**
     * Same three names, but each handler is built with no data, so what it returns comes from its
     * own no-argument constructor.
     */
    public static void registerBusinessHandler() {
        JSBridge.INSTANCE.registerHandler(DEVICE_INFO_HANDLER, new DeviceInfoHandler());
        JSBridge.INSTANCE.registerHandler(GAME_INFO_HANDLER, new GameInfoHandler());
        JSBridge.INSTANCE.registerHandler(USER_INFO_HANDLER, new UserInfoHandler());
    }

    /**
     * register customized JsBridge handler
     *
     * @param functionName: name of the bridge
     * @param handler:      bridge handler to be registered
     */
    public static void registerBridgeHandler(String functionName, JSBridgeHandler handler) {
        JSBridge.INSTANCE.registerHandler(functionName, handler);
    }

    /**
     * unregister JsBridge handler
     */
    public static void unregisterHandler(String functionName) {
        JSBridge.INSTANCE.unregisterHandler(functionName);
    }

    /**
     * Delegates to the registry's own bulk removal rather than removing the names listed here one
     * by one.
     */
    public static void unregisterHandlerAll() {
        JSBridge.INSTANCE.unregisterHandlerAll();
    }
}
