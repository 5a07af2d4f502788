/*
 * Backs a search-results list of teams. requestData runs loadTeams, which queries searchLive with
 * the keyword given to setKeyword and "8", then posts either the returned team list unchanged or
 * the error code and message to the inherited refreshLiveData.
 */
package com.cydetra.modulehome.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.core.lib.common.base.presenter.LoadMoreVM;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.livedata.LiveDataResult;
import com.cydetra.modulehome.entity.LiveSearch;
import com.cydetra.modulehome.entity.Teams;

import java.util.List;

public class LiveSearchResultTeamhVM extends LoadMoreVM<Teams> {
    public HomeHttpApi homeApi = new HomeHttpApi();
    /**
     * Read when loadTeams runs, so it must be set beforehand; a null keyword is passed on to
     * searchLive as is.
     */
    public String keyword;

    public LiveSearchResultTeamhVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void requestData() {
        loadTeams();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void loadTeams() {
        homeApi.searchLive(keyword, "8", new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch result) {
                // A null result posts nothing, so observers get neither data nor an error; a null
                // team list inside a non-null result is posted as data.
                if (result != null) {
                    List<Teams> list = result.getTeamList();
                    LiveDataResult<List<Teams>> liveDataResult = new LiveDataResult<>();
                    liveDataResult.setData(list);
                    refreshLiveData.setValue(liveDataResult);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult<List<Teams>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(code,msg);
                refreshLiveData.setValue(liveDataResult);
            }

        });
    }
}
