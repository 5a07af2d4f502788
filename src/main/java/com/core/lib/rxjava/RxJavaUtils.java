package com.core.lib.rxjava;

import com.core.lib.rxjava.exception.SimpleThrowableAction;
import com.core.lib.rxjava.task.RxAsyncTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava 线程切换工具
 */
public final class RxJavaUtils {
    private RxJavaUtils() {
    }

    /**
     * doInThread runs on an io thread with the task's input, doInUIThread on the main thread with
     * its result.
     */
    public static <T, R> Disposable executeAsyncTask(RxAsyncTask<T, R> task) {
        return Observable.fromCallable(() -> task.doInThread(task.getInData()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(task::doInUIThread, new SimpleThrowableAction("RxJavaUtils"));
    }
}
