/*
 * Fetches a match's detail entity by integer id through MatchHttpApi and publishes it to
 * detailWrap, where observers find either the entity or the error.
 */
package com.cydetra.modulehome.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.livedata.LiveDataWrap;
import com.cydetra.match.entity.MatchDetailEntity;
import com.cydetra.match.vm.MatchHttpApi;

public class LiveScoreBaseVM extends BaseViewModel {
    public MatchHttpApi matchApi = new MatchHttpApi();
    public LiveDataWrap<MatchDetailEntity> detailWrap = new LiveDataWrap<>();

    public LiveScoreBaseVM(@NonNull Application application) {
        super(application);
    }

    public void loadDetail(int matchId) {
        matchApi.getMatchDetail(matchId, new ScopeCallback<MatchDetailEntity>(this) {
            @Override
            public void onSuccess(MatchDetailEntity matchDetailEntity) {
                // The entity is forwarded as received, so a null body reaches observers as null
                // data.
                detailWrap.setData(matchDetailEntity);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Failures keep the original code and message.
                detailWrap.setError(errorCode, errorMsg);
            }
        });
    }

}
