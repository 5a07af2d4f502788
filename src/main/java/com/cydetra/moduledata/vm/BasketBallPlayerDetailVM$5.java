package com.cydetra.moduledata.vm;

import android.text.TextUtils;

import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.livedata.LiveDataResult;
import com.cydetra.match.entity.MatchLibSeason;

import java.util.List;

/**
 * Fills viewModel.seasonsLive. viewModel must be assigned before any callback runs, because both
 * methods dereference it without a check.
 */
class BasketBallPlayerDetailVM$5 extends ScopeCallback<List<MatchLibSeason>> {
    public BasketBallPlayerDetailVM viewModel;

    @Override
    public void onSuccess(List<MatchLibSeason> t) {

        if (t != null) {
            LiveDataResult<List<MatchLibSeason>> result = new LiveDataResult<>();
            result.setData(t);
            viewModel.seasonsLive.setValue(result);
        } else {
            this.onFailed(-1, "");
        }
    }

    @Override
    public void onFailed(int code, String err) {
        LiveDataResult<List<MatchLibSeason>> result = new LiveDataResult<>();
        // The incoming code is dropped, so failures always carry -1.
        result.setError(-1, TextUtils.isEmpty(err) ? "网络异常,请稍后再试" : err);
        viewModel.seasonsLive.setValue(result);
    }

    protected BasketBallPlayerDetailVM$5() {
        super(null);
    }
}
