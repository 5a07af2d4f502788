/*
 * Sends an RxHttp ErrorInfo's code and message to videoUrlFallback; viewModel must be assigned
 * before any error arrives.
 */
package com.cydetra.match.vm;

import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;

class VideoUrlFallbackErrorHandler implements OnError {
    public MatchDetailVM viewModel;

    @Override
    public void handleErrorInfo(ErrorInfo info) throws Exception {
        viewModel.videoUrlFallback.setError(info.getErrorCode(), info.getErrorMsg());
    }
}
