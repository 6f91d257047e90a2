/*
 * Holds an integer error code and a message, both set once in the constructor and read through the
 * getters.
 */
package com.jalnovel.android.baselib.model;

public class JalnoVelError {
    private final int errorCode;
    private final String errorMessage;

    public JalnoVelError(int errorCode, String errorMessage) {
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
