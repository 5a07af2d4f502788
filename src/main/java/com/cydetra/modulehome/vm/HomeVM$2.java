package com.cydetra.modulehome.vm;

import android.text.TextUtils;

import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.livedata.LiveDataResult;
import com.cydetra.modulehome.entity.RecentlyMatchData;
import com.cydetra.modulehome.entity.RecentlyMatchResponse;

import java.util.List;

/**
 * Posts into homeVM.recentMatchLiveData, so homeVM must be assigned before any callback runs or it
 * throws NullPointerException.
 */
class HomeRecentMatchCallback extends ScopeCallback<RecentlyMatchResponse> {
    public HomeVM homeVM;

    @Override
    public void onSuccess(RecentlyMatchResponse response) {
        // Only a null response fails. A response whose matchList is null still posts success with
        // null data, so observers must handle null.
        if (response == null) {
            onFailed(-1, "");
        } else {
            LiveDataResult<List<RecentlyMatchData>> result = new LiveDataResult<List<RecentlyMatchData>>();
            result.setData(response.matchList);
            result.setSuccessed(true);
            homeVM.recentMatchLiveData.setValue(result);
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        LiveDataResult<List<RecentlyMatchData>> result = new LiveDataResult<>();
        result.setError(errorCode, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
        homeVM.recentMatchLiveData.setValue(result);
    }

    protected HomeRecentMatchCallback() {
        super(null);
    }
}
