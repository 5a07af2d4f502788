/*
 * Shared stateless OnError whose static instance hands every error, unchanged, to the static
 * MatchLiveChatVM.handleErrorSafely.
 */
package com.cydetra.match.vm;

import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;

public final class MatchLiveChatErrorRelay implements OnError {

    public static final MatchLiveChatErrorRelay instance = new MatchLiveChatErrorRelay();

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        MatchLiveChatVM.handleErrorSafely(errorInfo);
    }
}
