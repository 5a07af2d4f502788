/*
 * Strategy for turning any throwable into an RxException carrying a code.
 */
package com.core.lib.rxjava.exception;

public interface IExceptionHandler {
    RxException convert(Throwable throwable);
}
