/*
 * Handles errors for a ScopeCallback with the same routing as ScopeErrorHandler. Throwables go to
 * ErrorDispatch together with this instance, and ErrorInfo is passed to InfoHttpApi.reportFailure
 * along with the callback held in the field.
 */
package com.cydetra.modulenew.vm;

import com.core.lib.common.api.ErrorDispatch;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.callback.ScopeCallback;

/**
 * Same shape as ScopeErrorHandler: error info goes to the callback's onFailed.
 */
public final class ScopeErrorNotifier implements OnError {

    /**
     * Assigned once in the constructor and never null-checked before it is passed to the report
     * call.
     */
    public final ScopeCallback callback;

    public ScopeErrorNotifier(ScopeCallback callback) {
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
