/*
 * Routes one request's errors to an ApiCallback. handleThrowable and accept pass this handler and
 * the throwable to ErrorDispatch. handleErrorInfo gives the ErrorInfo and the stored callback to
 * UserHttpApi.safeNotifyApiFailure.
 */
package com.cydetra.modulemine.vm;

import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.api.ErrorDispatch;
import com.core.lib.common.callback.ApiCallback;

public final class ApiErrorHandler implements OnError {
    /**
     * Final and set at construction, so each instance reports to exactly one callback.
     */
    public final ApiCallback callback;

    public ApiErrorHandler(ApiCallback callback) {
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
        UserHttpApi.safeNotifyApiFailure(callback, errorInfo);
    }
}
