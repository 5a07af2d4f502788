package com.core.lib.rxjava.task;

/**
 * whit Iterator task
 */
public abstract class RxIteratorTask<T,R> implements IRxThreadTask<T,R>,IRxUITask<R> {

}
