package com.cydetra.match.vm;

import com.core.lib.common.api.ErrorDispatch;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;

/**
 * OnError adapter that holds the detail view model rather than a callback. ErrorInfo is set as the
 * error of the view model's detailLive.
 */
public final class MatchDetailErrorHandler implements OnError {
    public final MatchDetailVM detailVM;

    public MatchDetailErrorHandler(MatchDetailVM detailVM) {
        this.detailVM = detailVM;
    }

    @Override public void handleThrowable(Throwable ex) throws Exception {
        ErrorDispatch.dispatchThrowable(this, ex); }

    @Override public void accept(Throwable throwable) throws Exception {
        ErrorDispatch.dispatchAccept(this, throwable);
    }

    @Override public final void handleErrorInfo(ErrorInfo e) {
        detailVM.detailLive.setError(e.getErrorCode(), e.getErrorMsg());
    }
}
