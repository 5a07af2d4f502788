/*
 * Hands each ErrorInfo, with the ResourceConfigApi given at construction, to
 * ResourceConfigApi.retrySignKeySafe; the Throwable overrides only call the OnError defaults.
 */
package com.core.lib.common.api;

public final class ResourceConfigSignKeyErrorHandler implements OnError {
    /**
     * The instance the static retry call works on; fixed for this handler's lifetime.
     */
    public final ResourceConfigApi api;

    public ResourceConfigSignKeyErrorHandler(final ResourceConfigApi api) {
        this.api = api;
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
        ResourceConfigApi.retrySignKeySafe(api, errorInfo);
    }
}
