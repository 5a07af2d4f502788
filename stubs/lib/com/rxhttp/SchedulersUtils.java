/*
 * Stand-in for RxHttp's SchedulersUtils (com.rxhttp): the schedulers the app subscribes its
 * requests and background work on.
 */
package com.rxhttp;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class SchedulersUtils {
    private SchedulersUtils() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler background() {
        return Schedulers.computation();
    }
}
