/*
 * UI-side task holding a public data field for doInUIThread.
 */
package com.core.lib.rxjava.task;

/**
 * UI task
 */
public abstract class RxUITask<T> implements IRxUITask<T> {
    public T data;
    public T getData() {
        return data;
    }
}
