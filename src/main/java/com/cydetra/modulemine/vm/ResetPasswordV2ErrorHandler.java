/*
 * Routes one request's errors to a LifecycleCallback. handleThrowable and accept hand this handler
 * and the throwable to ErrorDispatch. handleErrorInfo gives the ErrorInfo and stored callback to
 * UserHttpApi.safeNotifyResetPasswordV2Failure.
 */
package com.cydetra.modulemine.vm;

import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.api.ErrorDispatch;
import com.core.lib.common.callback.LifecycleCallback;

public final class ResetPasswordV2ErrorHandler implements OnError {
    /**
     * Final and set at construction, so every ErrorInfo handled here is reported to this one
     * callback.
     */
    public final LifecycleCallback callback;

    public ResetPasswordV2ErrorHandler(LifecycleCallback callback) {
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
        UserHttpApi.safeNotifyResetPasswordV2Failure(callback, errorInfo);
    }
}
