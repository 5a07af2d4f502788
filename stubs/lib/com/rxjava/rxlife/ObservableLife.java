/*
 * Stand-in for rxlife's ObservableLife (com.rxjava.rxlife): what RxLife's converters yield; subscribe(ok, err)
 * subscribes and ties the subscription to the lifecycle or scope. The overload taking the app's
 * OnError lets callers write the error handler as a lambda on ErrorInfo.
 */
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.core.lib.common.api.OnError;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final Lifecycle lifecycle;
    private final Scope scope;
    private final boolean onMain;

    ObservableLife(Observable<T> upstream, Lifecycle lifecycle, Scope scope, boolean onMain) {
        this.upstream = upstream;
        this.lifecycle = lifecycle;
        this.scope = scope;
        this.onMain = onMain;
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        Observable<T> stream = onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream;
        if (scope != null) {
            Disposable disposable = stream.doFinally(scope::onScopeEnd).subscribe(onNext, onError);
            scope.onScopeStart(disposable);
            return disposable;
        }
        Disposable disposable = stream.subscribe(onNext, onError);
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            disposable.dispose();
        } else {
            lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposable.dispose();
                }
            });
        }
        return disposable;
    }

    public Disposable subscribe(Consumer<? super T> onNext, OnError onError) {
        return subscribe(onNext, (Consumer<? super Throwable>) onError);
    }
}
