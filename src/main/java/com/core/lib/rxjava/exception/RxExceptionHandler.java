/*
 * Converts throwables into RxException through a replaceable static handler. When no handler is
 * set, the throwable is wrapped with code -1.
 */
package com.core.lib.rxjava.exception;

public final class RxExceptionHandler {

    public static IExceptionHandler exceptionHandler;

    public static RxException toRxException(Throwable throwable) {
        if (exceptionHandler != null) {
            return exceptionHandler.convert(throwable);
        }
        return new RxException(throwable, -1);
    }
}
