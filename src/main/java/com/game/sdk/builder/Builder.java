/*
 * Returns one fixed, fully qualified implementation class name to any caller.
 */
package com.game.sdk.builder;

public class Builder {
    public static String adapterFactory() {
        return "com.game.platform0421official.stub.GameSdkImpl";
    }
}
