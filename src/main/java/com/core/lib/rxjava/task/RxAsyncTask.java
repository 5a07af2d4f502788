/*
 * Task holding an input set at construction and an output slot. Subclasses supply doInThread and
 * doInUIThread. The setters return this, so calls can be chained.
 */
package com.core.lib.rxjava.task;

/**
 * AsyncTask thread
 */
public abstract class RxAsyncTask<T, R> implements IRxThreadTask<T, R>, IRxUITask<R> {

    private T InData;
    private R OutData;

    public RxAsyncTask(T data) {
        InData = data;
    }

    public T getInData() {
        return InData;
    }

    public R getOutData() {
        return OutData;
    }

    public RxAsyncTask setInData(T data) {
        this.InData = data;
        return this;
    }

    public RxAsyncTask setOutData(R outData) {
        OutData = outData;
        return this;
    }
}
