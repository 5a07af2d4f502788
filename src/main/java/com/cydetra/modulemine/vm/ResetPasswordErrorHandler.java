/*
 * Routes one request's errors to a LifecycleCallback. Both throwable entry points forward this
 * handler and the throwable to ErrorDispatch. handleErrorInfo passes the ErrorInfo with the stored
 * callback to UserHttpApi.safeNotifyResetPasswordFailure.
 */
package com.cydetra.modulemine.vm;

import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.api.ErrorDispatch;
import com.core.lib.common.callback.LifecycleCallback;

public final class ResetPasswordErrorHandler implements OnError {
    /**
     * Set once in the constructor; every ErrorInfo this handler receives is reported against this
     * callback.
     */
    public final LifecycleCallback callback;

    public ResetPasswordErrorHandler(LifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleThrowable(Throwable throwable) throws Exception {
        ErrorDispatch.dispatchThrowable(this, throwable);
    }

    @Override
    public void accept(Throwable errorMessage) throws Exception {
        ErrorDispatch.dispatchAccept(this, errorMessage);
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.safeNotifyResetPasswordFailure(callback, errorInfo);
    }
}
