package com.core.lib.common.widget.baserx;

import com.core.lib.common.widget.chat.ChatImageLoader.OnRxMainListener;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a task on the io pool and hands its result to the listener on the main thread; a task
 * that throws only prints its error.
 */
public class RxScheduler {

    public static <T> Disposable execute(Callable<T> task, OnRxMainListener<T> listener) {
        return Observable.fromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onMainThread, Throwable::printStackTrace);
    }
}
