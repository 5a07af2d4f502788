/*
 * Passes each ErrorInfo with the stored ScopeCallback to LiveHttpApi.safeReportScopeWealthFailure;
 * the Throwable overrides only call the OnError defaults.
 */
package com.core.lib.common.api;

import com.core.lib.common.callback.ScopeCallback;

public final class LiveScopeWealthFailureHandler implements OnError {
    /**
     * Captured at construction; every error is reported through this callback.
     */
    public final ScopeCallback callback;

    public LiveScopeWealthFailureHandler(final ScopeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleThrowable(final Throwable error) throws Exception {
        OnError.super.handleThrowable(error);
    }

    @Override
    public void accept(final Throwable error) throws Exception {
        OnError.super.accept(error);
    }

    @Override
    public final void handleErrorInfo(final ErrorInfo errorInfo) {
        LiveHttpApi.safeReportScopeWealthFailure(callback, errorInfo);
    }
}
