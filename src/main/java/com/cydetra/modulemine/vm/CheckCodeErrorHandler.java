/*
 * Routes one request's errors to an ApiCallback. handleThrowable and accept hand this handler and
 * the throwable to ErrorDispatch. handleErrorInfo passes the ErrorInfo and stored callback to
 * UserHttpApi.safeNotifyCheckCodeFailure.
 */
package com.cydetra.modulemine.vm;

import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.api.ErrorDispatch;
import com.core.lib.common.callback.ApiCallback;

public final class CheckCodeErrorHandler implements OnError {
    /**
     * Final and set at construction, so each instance reports to exactly one callback.
     */
    public final ApiCallback callback;

    public CheckCodeErrorHandler(ApiCallback callback) {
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
        UserHttpApi.safeNotifyCheckCodeFailure(callback, errorInfo);
    }
}
