/*
 * Fetches the recommendation list for a live room and exposes it to observers through one wrapper.
 * A caller observes videoList through getVideoList and then calls loadVideos with a room id. The
 * response lands in videoList as data on success, or as an error code and message on failure.
 */
package com.cydetra.modulehome.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.core.lib.common.api.LiveHttpApi;
import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.live.ZhiBoData;
import com.core.lib.common.livedata.LiveDataWrap;

import java.util.List;

public class LiveAboutVideoVM extends BaseViewModel {
    public LiveHttpApi api;
    public LiveDataWrap<List<ZhiBoData>> videoList;

    public LiveDataWrap<List<ZhiBoData>> getVideoList() {
        return videoList;
    }

    public LiveAboutVideoVM(@NonNull Application application) {
        super(application);
        api = new LiveHttpApi();
        videoList = new LiveDataWrap<>();
    }

    /**
     * Each call starts a new request, and every result writes to the same videoList, so when
     * requests overlap the one that completes last is what observers end up with.
     */
    public void loadVideos(String roomId) {
        addToCompositeDisposable(api.requestRecommendList(roomId, new ScopeCallback<List<ZhiBoData>>(this) {
            @Override
            public void onSuccess(List<ZhiBoData> data) {
                videoList.setData(data);
            }

            @Override
            public void onFailed(int code, String message) {
                videoList.setError(code, message);
            }
        }));
    }
}
