package com.cydetra.modulehome.vm;

import android.text.TextUtils;

import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.livedata.LiveDataResult;
import com.cydetra.match.entity.HomeLableData;

import java.util.List;

/**
 * Posts into homeVM.labelsLiveData, so homeVM must be assigned before any callback runs or it
 * throws NullPointerException.
 */
class HomeLabelsCallback extends ScopeCallback<List<HomeLableData>> {
    public HomeVM homeVM;
    @Override
    public void onSuccess(List<HomeLableData> homeLableData) {
        // Only a null list fails, with code -1 and the default message. An empty list counts as
        // success.
        if (homeLableData == null) {
            onFailed(-1, "");
        } else {
            LiveDataResult<List<HomeLableData>> result = new LiveDataResult<List<HomeLableData>>();
            result.setData(homeLableData);
            result.setSuccessed(true);
            homeVM.labelsLiveData.setValue(result);
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        LiveDataResult<List<HomeLableData>> result = new LiveDataResult<>();
        result.setError(errorCode, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
        homeVM.labelsLiveData.setValue(result);
    }

    protected HomeLabelsCallback() {
        super(null);
    }
}
