/*
 * Callback that writes the football event progress-bar list, or the error code and message, into
 * progressBars of the view model held in its viewModel field. That field must be set before the
 * request completes. The callback is built with a null scope.
 */
package com.cydetra.match.vm;

import com.core.lib.common.callback.ScopeCallback;
import com.cydetra.match.entity.FootballMatchEventProgressBarBean;

import java.util.List;

class ProgressBarsCallback extends ScopeCallback<List<FootballMatchEventProgressBarBean>> {
    public FootballMatchOutsVM viewModel;

    @Override
    public void onSuccess(List<FootballMatchEventProgressBarBean> footballMatchEventProgressBarBeans) {
        viewModel.progressBars.setData(footballMatchEventProgressBarBeans);
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        viewModel.progressBars.setError(errorCode, errorMsg);
    }

    protected ProgressBarsCallback() {
        // Passes null as the scope, unlike the inline callbacks that pass their view model.
        super(null);
    }
}
