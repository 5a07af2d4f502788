/*
 * Background task with a public data field and a Void result.
 */
package com.core.lib.rxjava.task;

/**
 * Thread task
 */
public abstract class RxThreadTask<T> implements IRxThreadTask<T,Void> {
    public T data;
    public T getData() {
        return data;
    }
}
