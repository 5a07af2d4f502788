/*
 * Routes request failures to a LifecycleCallback: handleErrorInfo hands each ErrorInfo plus the
 * stored callback to BaseHttpApi.dispatchLifecycleFailureSafely, while the two Throwable overrides
 * only defer to the OnError defaults.
 */
package com.core.lib.common.api;

import com.core.lib.common.callback.LifecycleCallback;

public final class BaseLifecycleErrorHandler implements OnError {
    /**
     * Fixed at construction and reused for every error this handler receives.
     */
    public final LifecycleCallback callback;

    public BaseLifecycleErrorHandler(final LifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleThrowable(final Throwable throwable) throws Exception {
        OnError.super.handleThrowable(throwable);
    }

    @Override
    public void accept(final Throwable throwable) throws Exception {
        OnError.super.accept(throwable);
    }

    @Override
    public final void handleErrorInfo(final ErrorInfo errorInfo) {
        BaseHttpApi.dispatchLifecycleFailureSafely(callback, errorInfo);
    }
}
