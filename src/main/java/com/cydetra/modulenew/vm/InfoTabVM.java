/*
 * Requests the tab list on each call and publishes either the data or the error code and message
 * on tabLiveData for observers.
 */
package com.cydetra.modulenew.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.livedata.LiveDataWrap;
import com.cydetra.modulenew.entity.TabEntity;

/**
 * 资讯顶部标签
 */
public class InfoTabVM extends BaseViewModel {

    public InfoHttpApi httpApi = new InfoHttpApi();
    public LiveDataWrap<TabEntity> tabLiveData = new LiveDataWrap<>();

    public InfoTabVM(@NonNull Application application) {
        super(application);
    }

    public void requestTabData() {
        // The request joins this view model's composite, and the callback is scoped to this view
        // model.
        addToCompositeDisposable(httpApi.getTabs(new ScopeCallback<TabEntity>(this) {
            @Override
            public void onSuccess(TabEntity data) {
                tabLiveData.setData(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                tabLiveData.setError(errorCode, message);
            }
        }));
    }
}
