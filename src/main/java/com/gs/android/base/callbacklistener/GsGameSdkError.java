/*
 * Both values are final and set once by the constructor, so an error can be handed to several
 * listeners unchanged; the message may be null.
 */
package com.gs.android.base.callbacklistener;

/**
 * An error code and message handed to CallbackListener.
 */
public class GsGameSdkError {
    private final int errorCode;
    private final String errorMessage;

    public GsGameSdkError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
