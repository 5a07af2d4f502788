/*
 * Adapts a request's error stream to an ApiCallback. accept hands each throwable, together with
 * this relay, to ErrorDispatch.dispatchThrowable. handleErrorInfo forwards any ErrorInfo it
 * receives, along with the stored callback.
 */
package com.cydetra.modulehome.vm;

import com.core.lib.common.api.ErrorDispatch;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.callback.ApiCallback;

/**
 * Error consumer whose failures go to CommunityHttpApi.safeDispatchFailure with the callback
 * given at construction.
 */
public final class CommunityErrorRelay implements OnError {
  /**
   * Final, so every failure this relay handles reaches the same callback.
   */
  public final ApiCallback callback;

  public CommunityErrorRelay(ApiCallback callback) {
    this.callback = callback;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {
     ErrorDispatch.dispatchThrowable(this, throwable);
  }

  @Override
  public final void handleErrorInfo(ErrorInfo errorInfo) {
    CommunityHttpApi.safeDispatchFailure(callback, errorInfo);
  }
}
