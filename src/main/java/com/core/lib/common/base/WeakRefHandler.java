/*
 * A Handler that passes each message, together with a weakly held target, to
 * dispatchMessage(Message, T). Messages are dropped when no target has been set or the target has
 * been collected.
 */
package com.core.lib.common.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakRefHandler<T> extends Handler {

    /**
     * null until assigned; until then handleMessage drops every message.
     */
    public WeakReference<T> referent;

    @Override
    public void handleMessage(Message msg) {

        if (referent == null) {
            return;
        }
        T t = referent.get();
        if (t == null) {
            return;
        }
        dispatchMessage(msg, t);

    }


    /**
     * An overload, not Handler.dispatchMessage(Message). Subclasses override it; by default it
     * does nothing.
     */
    public void dispatchMessage(Message msg, T t) {

    }
}
