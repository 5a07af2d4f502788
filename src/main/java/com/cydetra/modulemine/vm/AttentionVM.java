/*
 * Paged view model for a list of followed items. requestData builds each page request by merging
 * the base paging parameters from createRequestParams with the caller-set params map, then sends
 * them to userApi.followSpace with the base class callback. Call setFocusUserId before requestData
 * so that focusUserId is sent. setLiveAttention sends follow or unfollow calls to the live API.
 */
package com.cydetra.modulemine.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.core.lib.common.api.LiveHttpApi;
import com.core.lib.common.base.presenter.LoadMoreVM;
import com.core.lib.common.callback.ApiCallback;
import com.cydetra.modulemine.entity.AttentionItemData;

import java.util.HashMap;
import java.util.Map;

public class AttentionVM extends LoadMoreVM<AttentionItemData> {

    /**
     * Entries persist across requests, so a later setFocusUserId replaces the earlier value.
     */
    public Map<String, String> params = new HashMap<>();
    public UserHttpApi userApi = new UserHttpApi();
    public LiveHttpApi liveApi = new LiveHttpApi();

    public AttentionVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void requestData() {
        Map<String, String> map = createRequestParams();
        // putAll runs after the base map is built, so a params key overrides a paging key of the
        // same name.
        map.putAll(params);
        addToCompositeDisposable(userApi.followSpace(map, createCallback()));
    }

    /**
     * isCancel picks unfollow over follow, and liveStatus goes to either call unchanged.
     */
    public void setLiveAttention(int liveStatus, boolean isCancel, ApiCallback callback) {
        if (isCancel) {
            addToCompositeDisposable(liveApi.requestCancelAttention(liveStatus, callback));
        } else {
            addToCompositeDisposable(liveApi.requestAttention(liveStatus, callback));
        }
    }

    /**
     * type is ignored; only userId is stored.
     */
    public void setFocusUserId(int type, String userId) {
        params.put("focusUserId", userId);
    }

}
