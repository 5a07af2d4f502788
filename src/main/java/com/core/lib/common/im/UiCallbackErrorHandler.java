/*
 * Routes errors for an OnUICallback. Throwables from handleThrowable and accept go to
 * ErrorDispatch together with this handler, and ErrorInfo goes with the stored UI callback to
 * ImHttpApi.dispatchVisitorFilterFailure.
 */
package com.core.lib.common.im;

import com.core.lib.common.api.ErrorDispatch;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.callback.OnUICallback;

public final class UiCallbackErrorHandler implements OnError {
    /**
     * Set once in the constructor and reused for every forwarded ErrorInfo.
     */
    public final OnUICallback uiCallback;

    public UiCallbackErrorHandler(OnUICallback uiCallback) {
        this.uiCallback = uiCallback;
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
        ImHttpApi.dispatchVisitorFilterFailure(uiCallback, errorInfo);
    }
}
