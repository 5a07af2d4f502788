/*
 * Fetches the banner list for one position type, using the shared host and headers. The request is
 * bound to the callback's scope, success goes to onSuccess and errors go to CommonApiErrorHandler.
 */
package com.core.lib.common.api;

import com.core.lib.common.callback.ApiCallback;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.live.CommonBannerInfo;
import com.rxhttp.RxHttp;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 公共接口
 */
public class CommonApi extends BaseHttpApi {

    /**
     * Banners of one position type.
     */
    public Disposable requestBanners(int type, ScopeCallback<List<CommonBannerInfo>> callback) {
        // RxLife.asOnMain ties the subscription to callback.getScope() and delivers on the main
        // thread, so results stop once that scope ends.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-support/banner/list")).add("type", type)
                .asResponseList(CommonBannerInfo.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(callback::onSuccess, new CommonApiErrorHandler(callback));
    }

    public static void notifyBannerFailureSafely(ApiCallback callback, ErrorInfo info) {
        reportFailure(callback, info);
    }
}
