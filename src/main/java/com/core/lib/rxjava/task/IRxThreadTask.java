package com.core.lib.rxjava.task;

/**
 * doInBackground
 */
public interface IRxThreadTask<T, R> {
    /**
     * 在线程中
     *
     * @return R
     */
    R doInThread(T t);
}
