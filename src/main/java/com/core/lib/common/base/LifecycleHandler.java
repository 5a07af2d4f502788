/*
 * A main-thread Handler that ties itself to a LifecycleOwner and, on ON_DESTROY, drops every
 * pending message and callback, then stops observing. The owner is held weakly, so the handler
 * does not keep it alive.
 */
package com.core.lib.common.base;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;

public class LifecycleHandler extends Handler implements LifecycleObserver {

    public WeakReference<LifecycleOwner> owner;

    public LifecycleHandler(LifecycleOwner provider) {
        // Bound to the main looper whichever thread creates it, so messages always run on the UI
        // thread.
        super(Looper.getMainLooper());

        owner = new WeakReference<>(provider);
        if (owner.get() != null) {
            owner.get().getLifecycle().addObserver(this);
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // A null token matches everything, so all queued Runnables and messages are removed before
        // the owner is gone.
        removeCallbacksAndMessages(null);
        if (owner.get() != null) {
            owner.get().getLifecycle().removeObserver(this);
        }
    }
}
