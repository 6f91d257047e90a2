package com.gs.webcontainer.bridgehandler;

/**
 * Told when the page confirms or cancels the container; a subclass closes it.
 */
public class BridgeResultCallback {

    public void onCancel() {
    }

    public void onConfirm() {
    }
}
