/*
 * Loads one match's details by id and publishes only its sport id through statusWrap, or else the
 * request's error code and message.
 */
package com.cydetra.modulehome.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.core.lib.common.api.LiveHttpApi;
import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.live.MatchItemBean;
import com.core.lib.common.livedata.LiveDataWrap;

public class LiveMatchDetailVM extends BaseViewModel {
    public LiveHttpApi liveApi = new LiveHttpApi();
    public LiveDataWrap<Integer> statusWrap = new LiveDataWrap<>();

    public LiveMatchDetailVM(@NonNull Application application) {
        super(application);
    }

    public void loadMatchItem(String matchId){
        // The disposable returned by the request is registered through addToCompositeDisposable
        // from the base view model.
        addToCompositeDisposable(liveApi.requestMatchDetail(matchId, new ScopeCallback<MatchItemBean>(this) {
            @Override
            public void onSuccess(MatchItemBean matchItemBean) {
                statusWrap.setData(matchItemBean.getSportId());
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Errors pass through unchanged, keeping the server's code and message.
                statusWrap.setError(errorCode,errorMsg);
            }
        }));
    }

}
