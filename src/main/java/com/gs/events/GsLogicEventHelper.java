/*
 * Wraps the shared emitter with two fixed channels, "nativeToWeb" and "webToNative". Each send
 * method emits on one channel, and the matching listen method registers on that same channel, so
 * sendMessageToWebContainer reaches listeners added through listenFromNative.
 */
package com.gs.events;

/**
 * 描述：Helper util for logic event issued between WebView and Native
 */
public class GsLogicEventHelper {

    public static void sendMessageToWebContainer(String msg) {
        GsEventEmitter.getInstance().emit("nativeToWeb", msg);
    }

    public static void listenFromWebContainer(EventListener listener) {
        GsEventEmitter.getInstance().on("webToNative", listener);
    }

    public static void sendMessageToNative(String msg) {
        GsEventEmitter.getInstance().emit("webToNative", msg);
    }

    public static void listenFromNative(EventListener listener) {
        GsEventEmitter.getInstance().on("nativeToWeb", listener);
    }

    /**
     * This removes every listener on the channel, including any registered directly on the
     * emitter.
     */
    public static void cancelAllListenFromWeb() {
        GsEventEmitter.getInstance().removeAllListeners("webToNative");
    }

    public static void cancelAllListenFromNative() {
        GsEventEmitter.getInstance().removeAllListeners("nativeToWeb");
    }
}
