/*
 * Stand-in for the NIM SDK's pending request (com.netease.nimlib.sdk.AbortableFuture): the outcome
 * reaches the callback whether it is set before or after the request ends.
 */
package com.netease.nimlib.sdk;

public class AbortableFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private T result;
    private int code;
    private Throwable exception;

    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done) {
            deliver();
        }
    }

    /** code 200 with result is success; another code a failure; exception an exception. */
    public synchronized void finish(T result, int code, Throwable exception) {
        this.done = true;
        this.result = result;
        this.code = code;
        this.exception = exception;
        if (callback != null) {
            deliver();
        }
    }

    private void deliver() {
        if (exception != null) {
            callback.onException(exception);
        } else if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
