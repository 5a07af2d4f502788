/*
 * Routes errors for a ScopeCallback. handleThrowable and accept hand the throwable and this
 * handler to ErrorDispatch, while handleErrorInfo forwards the error info and the stored callback
 * to InfoHttpApi.reportFailure.
 */
package com.cydetra.modulenew.vm;

import com.core.lib.common.api.ErrorDispatch;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.callback.ScopeCallback;

public final class ScopeErrorHandler implements OnError {

    public final ScopeCallback callback;

    public ScopeErrorHandler(ScopeCallback callback) {
        this.callback = callback;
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
        InfoHttpApi.reportFailure(this.callback, errorInfo);
    }
}
