/*
 * Adapts error reporting for a ScopeCallback. handleThrowable and accept pass the throwable to
 * ErrorDispatch together with this handler, and any ErrorInfo it receives goes with the stored
 * callback to ImHttpApi.dispatchVisitorCheckFailure.
 */
package com.core.lib.common.im;

import com.core.lib.common.api.ErrorDispatch;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.callback.ScopeCallback;

public final class ScopeErrorForwarder implements OnError {
    /**
     * Fixed at construction; every handleErrorInfo call passes this same callback on.
     */
    public final ScopeCallback scopeCallback;

    public ScopeErrorForwarder(ScopeCallback scopeCallback) {
        this.scopeCallback = scopeCallback;
    }

    @Override
    public void handleThrowable(Throwable throwable) throws Exception {
        ErrorDispatch.dispatchThrowable(this, throwable);
    }

    @Override
    public void accept(Throwable t) throws Exception {
        ErrorDispatch.dispatchAccept(this, t);
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        ImHttpApi.dispatchVisitorCheckFailure(scopeCallback, errorInfo);
    }
}
