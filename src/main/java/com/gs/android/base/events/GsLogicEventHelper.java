/*
 * Wraps the shared emitter as two one-way channels, "nativeToWeb" and "webToNative": each send
 * method emits on the channel that the opposite listen method subscribes to, with the message
 * string as the single argument.
 */
package com.gs.android.base.events;

public class GsLogicEventHelper {
    //发送消息到web容器
    public static void sendMessageToWebContainer(String message) {
        GsEventEmitter.getInstance().emit("nativeToWeb", message);
    }

    //监听来自web容器的消息
    public static void listenFromWebContainer(EventListener callback) {
        GsEventEmitter.getInstance().on("webToNative", callback);
    }

    //发送消息到native
    public static void sendMessageToNative(String message) {
        GsEventEmitter.getInstance().emit("webToNative", message);
    }
    //监听来自native的消息
    public static void listenFromNative(EventListener callback) {
        GsEventEmitter.getInstance().on("nativeToWeb", callback);
    }

    /**
     * Clears every listener on the channel, including ones that other callers registered.
     */
    public static void cancelAllListenFromWeb() {
        GsEventEmitter.getInstance().removeAllListeners("webToNative");
    }

    public static void cancelAllListenFromNative() {
        GsEventEmitter.getInstance().removeAllListeners("nativeToWeb");
    }
}
