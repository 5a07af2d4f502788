/*
 * Routes request errors for a ScopeCallback. accept passes each throwable and this relay to
 * ErrorDispatch.dispatchThrowable. handleErrorInfo hands an ErrorInfo to
 * InforMationHttpApi.handleScopeFailure together with the callback fixed at construction.
 */
package com.cydetra.modulehome.vm;

import com.core.lib.common.api.ErrorDispatch;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.callback.ScopeCallback;

public final class InfoScopeErrorRelay implements OnError {
  public final ScopeCallback callback;

  public InfoScopeErrorRelay(ScopeCallback callback) {
    this.callback = callback;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {
     ErrorDispatch.dispatchThrowable(this, throwable);
  }

  @Override
  public final void handleErrorInfo(ErrorInfo errorInfo) {
    InforMationHttpApi.handleScopeFailure(callback, errorInfo);
  }
}
