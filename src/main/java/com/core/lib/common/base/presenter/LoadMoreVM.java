/*
 * Keeps page-based list loading state for a ViewModel and turns each page response into a
 * LiveDataResult. refresh resets paging and asks the subclass's requestData to fetch, while
 * loadMore fetches again only while hasMore holds. The callback from createCallback advances
 * pageNum and updates hasMore and totalCount. It then posts to refreshLiveData or
 * loadMoreLiveData, depending on isRefreshing.
 */
package com.core.lib.common.base.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.entity.ResponseListBean;
import com.core.lib.common.livedata.LiveDataResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LoadMoreVM<M> extends BaseViewModel {
    public MutableLiveData<LiveDataResult<List<M>>> refreshLiveData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<M>>> loadMoreLiveData = new MutableLiveData<>();
    /**
     * 页码
     */
    public int pageNum = 1;
    /**
     * 每页数量
     */
    public int pageSize = 15;
    /**
     * 是否有更多
     */
    public boolean hasMore;
    /**
     * 是否刷新
     */
    public boolean isRefreshing;

    public int totalCount;

    /**
     * Bumped on every reset. Each callback remembers the value it was created under and drops its
     * result if the value has changed since, so a page that answers after a refresh cannot land in
     * the new list.
     */
    private volatile int requestGeneration;

    public LoadMoreVM(@NonNull Application application) {
        super(application);
    }

    public void resetPaging() {
        pageNum = 1;
        hasMore = false;
        isRefreshing = true;
        requestGeneration++;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public abstract void requestData();

    public void loadMore() {
        if (hasMore) {
            requestData();
        } else {
            // With no more pages, no request is made. loadMoreLiveData gets an error with code
            // Integer.MAX_VALUE, set synchronously with setValue, so this must run on the main
            // thread.
            LiveDataResult<List<M>> result = new LiveDataResult<>();
            result.setError(Integer.MAX_VALUE, "已加载全部");
            loadMoreLiveData.setValue(result);
        }
    }

    public void refresh() {
        resetPaging();
        requestData();
    }

    public Map<String, String> createRequestParams() {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("pageNum", "" + pageNum);
        requestParams.put("pageSize", "" + pageSize);
        return requestParams;
    }

    public <T extends ResponseListBean<M>> ScopeCallback<T> createCallback() {
       // Captured here, so requestData must build its callback after resetPaging has run;
       // otherwise the refreshed response is discarded.
       final int generation = requestGeneration;
       return new ScopeCallback<T>(this) {
            @Override
            public  void onSuccess(T t) {
                if (generation != requestGeneration) {
                    return;
                }
                LiveDataResult<List<M>> result = new LiveDataResult<>();
                result.setTag(getData());

                if (t != null && t.list != null && !t.list.isEmpty()) {
                    // With pageNum 1 and totalPage 3, hasMore becomes true and pageNum becomes 2.
                    // At pageNum 3, hasMore is false and pageNum moves to 4.
                    hasMore = pageNum < t.totalPage;
                    pageNum++;
                    totalCount = t.totalCount;

                    result.setData(t.list);
                } else {
                    // A null or empty page leaves pageNum, hasMore and totalCount as they were,
                    // but still posts an empty list with a message.
                    result.setData(new ArrayList<>());
                    result.setErrorMsg("暂无数据");
                }

                if (isRefreshing) {
                    refreshLiveData.postValue(result);
                } else {
                    loadMoreLiveData.postValue(result);
                }

                // Cleared only after posting, so the first response after refresh() goes to
                // refreshLiveData and later ones go to loadMoreLiveData.
                isRefreshing = false;
            }

            @Override
            public  void onFailed(int errorCode, String errorMsg) {
                if (generation != requestGeneration) {
                    return;
                }
                LiveDataResult<List<M>> result = new LiveDataResult<>();
                result.setTag(getData());
                result.setError(errorCode,
                        TextUtils.isEmpty(errorMsg) ? "网络出了小差,连接失败~" : errorMsg);

                if (isRefreshing) {
                    refreshLiveData.postValue(result);
                } else {
                    loadMoreLiveData.postValue(result);
                }

                isRefreshing = false;
            }
       };
    }
}
