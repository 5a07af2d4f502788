/*
 * Handles errors when there is no callback to notify. Both throwable entry points forward this
 * handler and the throwable to ErrorDispatch. handleErrorInfo passes only the ErrorInfo to
 * UserHttpApi.safeLogProxyError.
 */
package com.cydetra.modulemine.vm;

import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.api.ErrorDispatch;

public final class NoCallbackErrorHandler implements OnError {
    /**
     * Shared instance. The class has no instance fields, so this one object can serve any caller.
     */
    public static final NoCallbackErrorHandler INSTANCE = new NoCallbackErrorHandler();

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
        UserHttpApi.safeLogProxyError(errorInfo);
    }
}
