/*
 * Static helpers for OnError implementations: one forwards a throwable to handleThrowable, the
 * other wraps it in ErrorInfo for handleErrorInfo.
 */
package com.core.lib.common.api;

/**
 * OnError 的默认实现，供实现类直接调用
 */
public final class ErrorDispatch {
    private ErrorDispatch() {
    }

    public static void dispatchAccept(OnError onError, Throwable throwable) throws Exception {
        onError.handleThrowable(throwable);
    }

    public static void dispatchThrowable(OnError onError, Throwable throwable) throws Exception {
        onError.handleErrorInfo(new ErrorInfo(throwable));
    }
}
