package com.cydetra.match.vm;

import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.callback.ScopeCallback;

/**
 * Adapts OnError by passing each error, together with the held callback, to
 * MatchHttpApi.onScopeErrorRelayTwo.
 */
public final class ScopeErrorRelayTwo implements OnError {

    public final ScopeCallback scopeCallback;

    public ScopeErrorRelayTwo(ScopeCallback scopeCallback) {
        this.scopeCallback = scopeCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        MatchHttpApi.onScopeErrorRelayTwo(scopeCallback, errorInfo);
    }
}
