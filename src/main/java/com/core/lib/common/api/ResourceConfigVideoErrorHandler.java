/*
 * Hands each ErrorInfo to ResourceConfigApi.logShowVideoErrorSafe; the two Throwable overrides
 * only call the OnError defaults.
 */
package com.core.lib.common.api;

public final class ResourceConfigVideoErrorHandler implements OnError {
    /**
     * The class holds no fields, so one shared instance can be reused across subscriptions.
     */
    public static final ResourceConfigVideoErrorHandler INSTANCE = new ResourceConfigVideoErrorHandler();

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
        ResourceConfigApi.logShowVideoErrorSafe(errorInfo);
    }
}
