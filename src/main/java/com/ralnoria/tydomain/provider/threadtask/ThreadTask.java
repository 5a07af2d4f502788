/*
 * Base for a Runnable that computes a value in compute and hands it to an optional callback when
 * shouldCallback allows; subclasses override shouldCallback to suppress it.
 */
package com.ralnoria.tydomain.provider.threadtask;

import com.ralnoria.tydomain.provider.callback.Callback;

/**
 * 线程任务
 * T 回调的泛型
 */

public abstract class ThreadTask<T> implements Runnable {

    /**
     * 回调
     */
    public Callback<T> callback;

    /**
     * 执行内容
     */
    public abstract T compute();


    /**
     * 是否回调
     *
     * @return
     */
    public boolean shouldCallback() {
        return true;
    }


    public ThreadTask(Callback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        T result = compute();
            // A null result is still passed to the callback here.
            if (callback != null && shouldCallback())
                callback.onResult(result);
    }

}
