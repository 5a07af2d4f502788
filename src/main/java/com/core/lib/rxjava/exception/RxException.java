/*
 * Exception that wraps a cause with an integer code. getMessage prefixes the code, so code 500
 * wrapping an IOException "timeout" gives "Code:500, Message:java.io.IOException: timeout".
 */
package com.core.lib.rxjava.exception;

public class RxException extends Exception {
    private int mCode;

    public RxException(Throwable throwable, int code) {
        super(throwable);
        this.mCode = code;
    }

    /**
     * get error detail message
     *
     * @return message
     */
    public String getDetailMessage() {
        return super.getMessage();
    }

    @Override
    public String getMessage() {
        return "Code:" + mCode + ", Message:" + getDetailMessage();
    }
}
