/*
 * Abstract base for paged InfoNews list view models built on LoadMoreVM. It holds state that
 * subclasses share: an InfoHttpApi, a needRefresh flag and the InfoListParam query. The query
 * starts as a default instance and can be swapped out through setListParam. No requests are made
 * here.
 */
package com.cydetra.modulenew.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.core.lib.common.base.presenter.LoadMoreVM;
import com.cydetra.modulenew.entity.InfoListParam;
import com.cydetra.modulenew.entity.InfoNews;

public abstract class BaseInfoListVM extends LoadMoreVM<InfoNews> {

    public InfoHttpApi httpApi = new InfoHttpApi();
    /**
     * Only stored and returned here. Nothing in this class reads it.
     */
    public boolean needRefresh = false;
    public InfoListParam listParam;

    public BaseInfoListVM(@NonNull Application application) {
        super(application);
        listParam = new InfoListParam();
    }

    public void setListParam(InfoListParam listParam) {
        this.listParam = listParam;
    }

    public InfoListParam getListParam() {
        return listParam;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
