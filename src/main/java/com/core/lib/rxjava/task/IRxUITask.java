/*
 * Callback that receives a value of type T through doInUIThread.
 */
package com.core.lib.rxjava.task;

public interface IRxUITask<T> {
    /**
     * 线程中回调
     */
    void doInUIThread(T t);
}
