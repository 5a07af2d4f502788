/*
 * Bridges the OnError contract to a ScopeCallback, so a failed survey request reaches the caller
 * through its usual onFailed path. Both raw-error entry points hand this handler itself to
 * ErrorDispatch.
 */
package com.cydetra.match.vm;

import com.core.lib.common.api.ErrorDispatch;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.callback.ScopeCallback;

/**
 * OnError adapter for surveys. Throwables and objects pass through ErrorDispatch; ErrorInfo goes
 * to the callback's onFailed.
 */
public final class SurveyErrorHandler implements OnError {
    /**
     * Set once by the constructor. It must be non-null, because handleErrorInfo calls it without a
     * check.
     */
    public final ScopeCallback callback;

    public SurveyErrorHandler(ScopeCallback callback) {
        this.callback = callback;
    }

    @Override public void handleThrowable(Throwable ex) throws Exception {
        ErrorDispatch.dispatchThrowable(this, ex); }

    @Override public void accept(Throwable throwable) throws Exception {
        ErrorDispatch.dispatchAccept(this, throwable);
    }

    @Override public final void handleErrorInfo(ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }
}
