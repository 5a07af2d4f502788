/*
 * Lets a ScopeCallback stand in wherever an OnError is expected: each ErrorInfo received is split
 * into its error code and message, which go to the callback fixed at construction.
 */
package com.cydetra.match.vm;

import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.callback.ScopeCallback;

/**
 * Adapts OnError by passing each error to the held callback's onFailed.
 */
public final class ScopeErrorRelayThirteen implements OnError {

    public final ScopeCallback scopeCallback;

    public ScopeErrorRelayThirteen(ScopeCallback scopeCallback) {
        this.scopeCallback = scopeCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        scopeCallback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
}
