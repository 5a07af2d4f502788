package com.cydetra.moduledata.vm;

import com.core.lib.common.api.ErrorDispatch;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.callback.ScopeCallback;

/**
 * Adapts OnError to a ScopeCallback. Throwables and accepted values go through ErrorDispatch.
 * handleErrorInfo passes the held callback and the ErrorInfo to DataHttpApi.reportFailureSafely.
 */
public final class DataScopeErrorRelay implements OnError {
    public final ScopeCallback callback;

    public DataScopeErrorRelay(ScopeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleThrowable(Throwable throwable) throws Exception {
        ErrorDispatch.dispatchThrowable(this, throwable);
    }

    @Override
    public void accept(Throwable o) throws Exception {
        ErrorDispatch.dispatchAccept(this, o);
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        DataHttpApi.reportFailureSafely(callback, errorInfo);
    }
}
