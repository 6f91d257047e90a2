package com.http.lib.exception;

/**
 * A request that got no usable answer: no host could be reached, or the answer had an HTTP error
 * status.
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
