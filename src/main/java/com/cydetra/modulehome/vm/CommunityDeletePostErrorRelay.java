/*
 * Error consumer tied to a LifecycleCallback: throwables go through ErrorDispatch, and the
 * resulting ErrorInfo reaches CommunityHttpApi.safeDispatchFailure together with that callback.
 */
package com.cydetra.modulehome.vm;

import com.core.lib.common.api.ErrorDispatch;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.callback.LifecycleCallback;

/**
 * Error consumer for a LifecycleCallback; failures go to CommunityHttpApi.safeDispatchFailure
 * together with that callback.
 */
public final class CommunityDeletePostErrorRelay implements OnError {
  public final LifecycleCallback callback;

  public CommunityDeletePostErrorRelay(LifecycleCallback callback) {
    this.callback = callback;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {
     // ErrorDispatch turns the throwable into ErrorInfo and is expected to call back
     // handleErrorInfo on this relay.
     ErrorDispatch.dispatchThrowable(this, throwable);
  }

  @Override
  public final void handleErrorInfo(ErrorInfo errorInfo) {
    // The held callback is passed along, so the failure reaches the same callback as the success
    // path.
    CommunityHttpApi.safeDispatchFailure(callback, errorInfo);
  }
}
