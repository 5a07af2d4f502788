/*
 * Routes one request's errors to an ApiCallback. Both throwable entry points forward this handler
 * and the throwable to ErrorDispatch. handleErrorInfo gives the ErrorInfo and stored callback to
 * UserHttpApi.safeNotifyDeleteBlockFailure.
 */
package com.cydetra.modulemine.vm;

import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.api.ErrorDispatch;
import com.core.lib.common.callback.ApiCallback;

public final class DeleteBlockErrorHandler implements OnError {
    /**
     * Set once in the constructor; every ErrorInfo this handler receives goes to this callback.
     */
    public final ApiCallback callback;

    public DeleteBlockErrorHandler(ApiCallback callback) {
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
        UserHttpApi.safeNotifyDeleteBlockFailure(callback, errorInfo);
    }
}
