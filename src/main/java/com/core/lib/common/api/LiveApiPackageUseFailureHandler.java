/*
 * Passes each ErrorInfo with the stored ApiCallback to LiveHttpApi.safeReportApiPackageUseFailure;
 * the Throwable overrides only call the OnError defaults.
 */
package com.core.lib.common.api;

import com.core.lib.common.callback.ApiCallback;

public final class LiveApiPackageUseFailureHandler implements OnError {
    /**
     * Set once in the constructor and reused for every reported failure.
     */
    public final ApiCallback callback;

    public LiveApiPackageUseFailureHandler(final ApiCallback callback) {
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
        LiveHttpApi.safeReportApiPackageUseFailure(callback, errorInfo);
    }
}
