/*
 * Runs the live-room tab of the live search: requestData from the LoadMoreVM base calls loadLives,
 * which searches with type "3" for the keyword set through setKeyword and posts the live-room
 * list, or the error, to the inherited refreshLiveData.
 */
package com.cydetra.modulehome.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.core.lib.common.base.presenter.LoadMoreVM;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.livedata.LiveDataResult;
import com.cydetra.modulehome.entity.LiveSearch;
import com.cydetra.modulehome.entity.LiveSearchLive;

import java.util.List;

/**
 * 搜索直播间
 */
public class LiveSearchResultLiveVM extends LoadMoreVM<LiveSearchLive> {
    /**
     * Sent as is, including null when setKeyword was never called.
     */
    public String keyword;
    public HomeHttpApi homeApi = new HomeHttpApi();

    public LiveSearchResultLiveVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void requestData() {
        loadLives();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void loadLives() {
        homeApi.searchLive(keyword, "3", new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch liveSearch) {
                // A null response posts nothing, while a null room list is still posted as data.
                if (liveSearch != null) {
                    List<LiveSearchLive> lives = liveSearch.getLiveRooms();
                    LiveDataResult<List<LiveSearchLive>> dataResult = new LiveDataResult<>();
                    dataResult.setData(lives);
                    refreshLiveData.setValue(dataResult);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Failures post the server's code and message unchanged.
                LiveDataResult<List<LiveSearchLive>> dataResult = new LiveDataResult<>();
                dataResult.setError(errorCode, errorMsg);
                refreshLiveData.setValue(dataResult);
            }
        });
    }

}
