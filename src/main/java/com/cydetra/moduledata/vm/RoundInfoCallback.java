/*
 * Publishes a round-info reply into MatchLibDetailVM.roundInfo as a LiveDataResult. A null
 * response becomes an error, and a fallback message is filled in when a failure has none.
 */
package com.cydetra.moduledata.vm;

import android.text.TextUtils;

import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.livedata.LiveDataResult;
import com.cydetra.moduledata.entity.RoundInfoResponse;

class RoundInfoCallback extends ScopeCallback<RoundInfoResponse> {

    /**
     * Must be assigned before the request completes, since both callbacks write through it.
     */
    public MatchLibDetailVM viewModel;

    @Override
    public void onSuccess(RoundInfoResponse roundInfoResponse) {

        if (roundInfoResponse == null) {
            // Unlike the null case in the attention callbacks, this passes its own non-empty
            // message, so the fallback text is not used.
            onFailed(-1, "暂无数据");
            return;
        }


        LiveDataResult<RoundInfoResponse> liveDataResult = new LiveDataResult<>();
        liveDataResult.setData(roundInfoResponse);
        liveDataResult.setSuccessed(true);
        viewModel.roundInfo.setValue(liveDataResult);
    }

    @Override
    public void onFailed(int statusCode, String message) {
        LiveDataResult<RoundInfoResponse> liveDataResult = new LiveDataResult<>();
        liveDataResult.setError(statusCode, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
        viewModel.roundInfo.setValue(liveDataResult);
    }

    protected RoundInfoCallback() {
        super(null);
    }
}
