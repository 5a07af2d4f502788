/*
 * Routes errors for a ScopeCallback. Throwables from handleThrowable and accept go to
 * ErrorDispatch together with this handler, and ErrorInfo goes with the stored callback to
 * ImHttpApi.dispatchCheckFailure rather than the visitor variant.
 */
package com.core.lib.common.im;

import com.core.lib.common.api.ErrorDispatch;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.callback.ScopeCallback;

public final class ScopeErrorHandler implements OnError {
    public final ScopeCallback scopeCallback;

    public ScopeErrorHandler(ScopeCallback scopeCallback) {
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
        ImHttpApi.dispatchCheckFailure(scopeCallback, errorInfo);
    }
}
