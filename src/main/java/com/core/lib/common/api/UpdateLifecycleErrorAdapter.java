package com.core.lib.common.api;

import com.core.lib.common.callback.LifecycleCallback;

/**
 * Hands a failed download-url request to UpdateApi.reportFailureSafely with its callback.
 */
public final class UpdateLifecycleErrorAdapter implements OnError {
    public final LifecycleCallback callback;

    public UpdateLifecycleErrorAdapter(LifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleErrorInfo(ErrorInfo errorInfo) {
        UpdateApi.reportFailureSafely(callback, errorInfo);
    }
}
