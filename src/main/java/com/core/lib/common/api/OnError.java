/*
 * Turns RxJava error callbacks into ErrorInfo handling: accept and handleThrowable both pass the
 * throwable to ErrorDispatch, so implementers write only handleErrorInfo.
 */
package com.core.lib.common.api;

import io.reactivex.functions.Consumer;

/**
 * 请求失败回调：Throwable 转成 ErrorInfo 后交给 handleErrorInfo
 */
public interface OnError extends Consumer<Throwable> {

    @Override
    default void accept(Throwable throwable) throws Exception {
        ErrorDispatch.dispatchAccept(this, throwable);
    }

    default void handleThrowable(Throwable throwable) throws Exception {
        ErrorDispatch.dispatchThrowable(this, throwable);
    }

    void handleErrorInfo(ErrorInfo errorInfo) throws Exception;
}
