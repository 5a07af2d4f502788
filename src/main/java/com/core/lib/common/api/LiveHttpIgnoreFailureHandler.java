/*
 * Hands each ErrorInfo to LiveHttpApi.safeIgnoreFailure without any callback; the Throwable
 * overrides only call the OnError defaults.
 */
package com.core.lib.common.api;

public final class LiveHttpIgnoreFailureHandler implements OnError {
    /**
     * The class has no fields, so this one shared instance can serve any subscription.
     */
    public static final LiveHttpIgnoreFailureHandler INSTANCE = new LiveHttpIgnoreFailureHandler();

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
        LiveHttpApi.safeIgnoreFailure(errorInfo);
    }
}
