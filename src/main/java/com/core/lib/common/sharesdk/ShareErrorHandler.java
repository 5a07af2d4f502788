/*
 * Adapts OnError to a UI callback: handleErrorInfo passes each ErrorInfo, with the callback given
 * at construction, to ShareUrlProvider.notifyFailedSafely.
 */
package com.core.lib.common.sharesdk;

import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.callback.OnUICallback;

public final class ShareErrorHandler implements OnError {
  public final OnUICallback callback;

  public ShareErrorHandler(OnUICallback callback) {
    this.callback = callback;
  }

  @Override
  public final void handleErrorInfo(ErrorInfo errorInfo) {
    ShareUrlProvider.notifyFailedSafely(callback, errorInfo);
  }
}
