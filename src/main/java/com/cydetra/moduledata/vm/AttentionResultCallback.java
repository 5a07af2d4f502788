/*
 * Publishes the reply to an AttentionResultBean request into MatchLibDetailVM.attentionResult as a
 * LiveDataResult. A non-null bean becomes a successful result. A null bean or a failure becomes an
 * error result, with a fixed fallback message when none is given.
 */
package com.cydetra.moduledata.vm;

import android.text.TextUtils;

import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.livedata.LiveDataResult;
import com.cydetra.moduledata.entity.AttentionResultBean;

class AttentionResultCallback extends ScopeCallback<AttentionResultBean> {

    /**
     * Must be assigned before either callback runs, because both methods write straight through
     * it.
     */
    public MatchLibDetailVM viewModel;

    @Override
    public void onSuccess(AttentionResultBean attentionResultBean) {
        if (attentionResultBean == null) {
            // A null bean is reported as status -1 with an empty message, and onFailed swaps in
            // its fallback text.
            onFailed(-1, "");
            return;
        }

        LiveDataResult<AttentionResultBean> liveDataResult = new LiveDataResult<>();
        liveDataResult.setData(attentionResultBean);
        liveDataResult.setSuccessed(true);
        viewModel.attentionResult.setValue(liveDataResult);
    }

    @Override
    public void onFailed(int statusCode, String message) {
        LiveDataResult<AttentionResultBean> liveDataResult = new LiveDataResult<>();
        liveDataResult.setError(statusCode, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
        viewModel.attentionResult.setValue(liveDataResult);
    }

    protected AttentionResultCallback() {
        super(null);
    }
}
