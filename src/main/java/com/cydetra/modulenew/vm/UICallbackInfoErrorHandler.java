/*
 * Routes request errors to one OnUICallback rather than a ScopeCallback. Raw Throwables from
 * accept and handleThrowable go to ErrorDispatch along with this handler. A parsed ErrorInfo is
 * forwarded with the stored callback to InfoHttpApi.reportFailure. The callback is final and is
 * fixed by the constructor.
 */
package com.cydetra.modulenew.vm;

import com.core.lib.common.api.ErrorDispatch;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.callback.OnUICallback;

public final class UICallbackInfoErrorHandler implements OnError {
   public final OnUICallback callback;

   public UICallbackInfoErrorHandler(OnUICallback callback) {
      this.callback = callback;
   }

   @Override
   public void accept(Throwable value) throws Exception {
      ErrorDispatch.dispatchAccept(this, value);
   }

   @Override
   public final void handleErrorInfo(ErrorInfo errorInfo) {
      InfoHttpApi.reportFailure(this.callback, errorInfo);
   }

   @Override
   public void handleThrowable(Throwable throwable) throws Exception {
      ErrorDispatch.dispatchThrowable(this, throwable);
   }
}
