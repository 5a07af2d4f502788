package com.cydetra.modulehome.vm;

import com.core.lib.common.api.ErrorDispatch;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.callback.ApiCallback;

/**
 * Error consumer for the personal info request; failures go to PersonalHttpApi.relayFailure
 * with the constructor's callback.
 */
public final class PersonalInfoErrorRelay implements OnError {
  public final ApiCallback callback;

  public PersonalInfoErrorRelay(ApiCallback callback) {
    this.callback = callback;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {
     ErrorDispatch.dispatchThrowable(this, throwable);
  }

  @Override
  public final void handleErrorInfo(ErrorInfo errorInfo) {
    PersonalHttpApi.relayFailure(callback, errorInfo);
  }
}
