/*
 * Stand-in for rxlife (com.rxjava.rxlife.RxLife): converters for Observable.as that bind a stream to
 * a LifecycleOwner (disposed at ON_DESTROY) or to a Scope. asOnMain hands results on on the main
 * thread; as keeps the thread the stream delivers on.
 */
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.ObservableConverter;

public final class RxLife {
    private RxLife() {
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> as(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner.getLifecycle(), null, false);
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> asOnMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner.getLifecycle(), null, true);
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> asOnMain(Scope scope) {
        return upstream -> new ObservableLife<>(upstream, null, scope, true);
    }
}
