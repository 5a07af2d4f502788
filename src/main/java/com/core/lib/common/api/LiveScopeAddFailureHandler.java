/*
 * Passes each ErrorInfo with the stored ScopeCallback to LiveHttpApi.safeReportScopeAddFailure;
 * the Throwable overrides only call the OnError defaults.
 */
package com.core.lib.common.api;

import com.core.lib.common.callback.ScopeCallback;

public final class LiveScopeAddFailureHandler implements OnError {
    /**
     * Captured at construction; every error is reported through this same callback.
     */
    public final ScopeCallback callback;

    public LiveScopeAddFailureHandler(final ScopeCallback callback) {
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
        LiveHttpApi.safeReportScopeAddFailure(callback, errorInfo);
    }
}
