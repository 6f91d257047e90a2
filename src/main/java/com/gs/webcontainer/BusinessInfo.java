/*
 * Device, game and user info strings, each empty unless a subclass overrides it.
 */
package com.gs.webcontainer;

public abstract class BusinessInfo {

    public String getDeviceInfo() {
        return "";
    }

    public String getGameInfo() {
        return "";
    }

    public String getUserInfo() {
        return "";
    }

}
