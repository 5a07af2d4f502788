/*
 * accept does no handling of its own: it passes each throwable, with this relay as the OnError
 * target, to ErrorDispatch.dispatchThrowable. handleErrorInfo is the hook that takes an ErrorInfo
 * and reports it for the stored scope callback.
 */
package com.cydetra.modulehome.vm;

import com.core.lib.common.api.ErrorDispatch;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.callback.ScopeCallback;

/**
 * Error consumer for a ScopeCallback; failures go to PersonalHttpApi.relayFailureForScope
 * together with that callback.
 */
public final class PersonalScopeErrorRelay implements OnError {
  /**
   * Final and public, so the report target stays the same for the relay's whole life.
   */
  public final ScopeCallback callback;

  public PersonalScopeErrorRelay(ScopeCallback callback) {
    this.callback = callback;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {
     ErrorDispatch.dispatchThrowable(this, throwable);
  }

  @Override
  public final void handleErrorInfo(ErrorInfo errorInfo) {
    PersonalHttpApi.relayFailureForScope(callback, errorInfo);
  }
}
