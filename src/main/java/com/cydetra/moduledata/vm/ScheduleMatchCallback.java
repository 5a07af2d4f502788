/*
 * Prepares a schedule reply for MatchLibDetailVM.scheduleMatches. Each match's asiaRate2ndStr is
 * replaced with the output of YaPanTransformation.flipSign, and the response is then published as
 * a successful LiveDataResult. A null response or a failure is published as an error instead.
 */
package com.cydetra.moduledata.vm;

import android.text.TextUtils;

import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.livedata.LiveDataResult;
import com.cydetra.moduledata.entity.ScheduleMatchResponse;
import com.cydetra.moduledata.util.YaPanTransformation;

class ScheduleMatchCallback extends ScopeCallback<ScheduleMatchResponse> {

    /**
     * Must be set before the callback fires; both methods write through it.
     */
    public MatchLibDetailVM viewModel;

    @Override
    public void onSuccess(ScheduleMatchResponse analyListBean) {
        if (analyListBean == null) {
            onFailed(-1, "暂无数据");
            return;
        }
        // Matches are changed in place, so the published response holds the flipped strings;
        // getMatches() must not be null here.
        for (int i = 0; i < analyListBean.getMatches().size(); i++) {
            analyListBean.getMatches().get(i).setAsiaRate2ndStr(YaPanTransformation.flipSign(analyListBean.getMatches().get(i).getAsiaRate2ndStr()));
        }
        LiveDataResult<ScheduleMatchResponse> liveDataResult = new LiveDataResult<>();
        liveDataResult.setData(analyListBean);
        liveDataResult.setSuccessed(true);
        viewModel.scheduleMatches.setValue(liveDataResult);
    }

    @Override
    public void onFailed(int statusCode, String message) {
        LiveDataResult<ScheduleMatchResponse> liveDataResult = new LiveDataResult<>();
        liveDataResult.setError(statusCode, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
        viewModel.scheduleMatches.setValue(liveDataResult);
    }

    protected ScheduleMatchCallback() {
        super(null);
    }

}
