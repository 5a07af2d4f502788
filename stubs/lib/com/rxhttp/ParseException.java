/*
 * Stand-in for RxHttp's failure of a request (com.rxhttp): the envelope's code and msg when code is
 * not 200, else the HTTP status and its reason. The app's ErrorInfo reads getErrorCode() and
 * getMessage().
 */
package com.rxhttp;

import java.io.IOException;

public class ParseException extends IOException {
    private final int errorCode;

    public ParseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
