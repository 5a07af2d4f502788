/*
 * Fetches news pages through InfoHttpApi.getNewsList with listParam plus the base class's paging
 * parameters and callback; the request joins the view model's composite.
 */
package com.cydetra.modulenew.vm;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * 资讯列表：按 listParam 分页请求，首页结果进 refreshLiveData，之后的页进 loadMoreLiveData。
 */
public class InfoNewsListVM extends BaseInfoListVM {

    public InfoNewsListVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void requestData() {
        addToCompositeDisposable(httpApi.getNewsList(listParam, createRequestParams(), createCallback()));
    }
}
