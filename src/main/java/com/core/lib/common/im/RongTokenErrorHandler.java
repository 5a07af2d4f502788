/*
 * Error path for ImHttpApi.getRongToken. Each ErrorInfo goes through
 * ImHttpApi.dispatchTokenFailure, which passes its code and message to the callback's onFailed.
 */
package com.core.lib.common.im;

import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.callback.OnUICallback;

public final class RongTokenErrorHandler implements OnError {
    public final OnUICallback callback;

    public RongTokenErrorHandler(OnUICallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo error) {
        ImHttpApi.dispatchTokenFailure(callback, error);
    }
}
