/*
 * Abstract ApiCallback that keeps the LifecycleOwner passed to its constructor; subclasses still
 * implement onSuccess and onFailed, and callers read the owner through getLifecycleOwner.
 */
package com.core.lib.common.callback;

import androidx.lifecycle.LifecycleOwner;

/**
 * @define: 绑定声明周期的ApiCallback
 */
public abstract class LifecycleCallback<T> implements ApiCallback<T> {
    public LifecycleOwner lifecycleOwner;

    public LifecycleCallback(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }
}
