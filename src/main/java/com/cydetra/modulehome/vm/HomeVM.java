/*
 * Holds the home screen's state as LiveData and fills it from HomeHttpApi and CommonApi requests.
 * Each load method builds a ScopeCallback scoped to this view model. Its onSuccess or onFailed
 * wraps the outcome in a LiveDataResult, either a success with data or an error with a code and
 * message, and sets it on the matching LiveData for observers. A null response body is routed to
 * onFailed with code -1 and an empty message, which then becomes the default network-error text.
 * The two static callback classes do the same for labels and recent matches, but they reach the
 * view model through a homeVM field instead of an enclosing instance.
 */
package com.cydetra.modulehome.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.core.lib.common.api.CommonApi;
import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.live.CommonBannerInfo;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.livedata.LiveDataWrap;
import com.cydetra.match.entity.HomeLableData;
import com.cydetra.modulehome.entity.RecentlyMatchData;
import com.cydetra.modulehome.entity.RecentlyMatchResponse;
import com.cydetra.modulehome.entity.ZhiBoResp;

import java.util.List;

public class HomeVM extends BaseViewModel {
    public HomeHttpApi httpApi = new HomeHttpApi();
    public CommonApi commonApi = new CommonApi();
    /**
     * labelsLiveData and recentMatchLiveData are set only by the nested callbacks below, through
     * their homeVM field.
     */
    public MutableLiveData<LiveDataResult<List<HomeLableData>>> labelsLiveData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<RecentlyMatchData>>> recentMatchLiveData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<ZhiBoResp>> liveListLiveData = new MutableLiveData<>();
    /**
     * Unlike the fields above, banners carry no error state; bannerLiveData is set only when a
     * non-empty list arrives.
     */
    public LiveDataWrap<List<CommonBannerInfo>> bannerLiveData = new LiveDataWrap<>();

    public HomeVM(@NonNull Application application) {
        super(application);
    }

    /**
     * page is sent as a string. Any liveType above 2 is requested as 0, the current list, and only
     * liveType 3 is then filtered on the device.
     */
    public void loadLiveList(final int page, final int liveType) {
        ScopeCallback<ZhiBoResp> scopeCallback = new ScopeCallback<ZhiBoResp>(this) {
            @Override
            public void onSuccess(ZhiBoResp zhiBoResp) {
                if (zhiBoResp == null) {
                    onFailed(-1, "");
                } else {
                    // The filter walks backwards so that each removal does not shift items still
                    // to be checked. For example, with types [1, 4, 2, 5], index 3 is kept, 2
                    // removed, 1 kept and 0 removed, leaving [4, 5]. The list is changed in place
                    // on the response object.
                    if (liveType == 3) {//本地过滤, 仅保留 liveType 大于 2 的直播
                        if (zhiBoResp.liveList != null) {
                            for (int i = zhiBoResp.liveList.size() - 1; i >= 0; i--) {
                                if (zhiBoResp.liveList.get(i).liveType <= 2) {
                                    zhiBoResp.liveList.remove(i);
                                }
                            }
                        }
                    }
                    // The filtered response object itself is published as the data.
                    LiveDataResult<ZhiBoResp> result = new LiveDataResult<>();
                    result.setSuccessed(true);
                    result.setData(zhiBoResp);
                    liveListLiveData.setValue(result);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                LiveDataResult<ZhiBoResp> result = new LiveDataResult<>();
                // An empty or null message is replaced by the fixed network-error text, so the UI
                // always has a message to show.
                result.setError(errorCode, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
                liveListLiveData.setValue(result);
            }
        };
        // For liveType 3 the request carries no liveType parameter, because HomeHttpApi omits it
        // for 0. liveType 5 is also sent as 0, but nothing is filtered, since the filter checks
        // for exactly 3.
        httpApi.fetchLiveList(String.valueOf(page), liveType > 2 ? 0 : liveType, scopeCallback);
    }

    public void loadBanners() {
        // Asks CommonApi for banners with the argument 1. A null or empty list and any failure
        // both leave bannerLiveData as it was.
        commonApi.requestBanners(1, new ScopeCallback<List<CommonBannerInfo>>(this) {
            @Override
            public void onSuccess(List<CommonBannerInfo> commonBannerInfos) {
                if (commonBannerInfos != null && !commonBannerInfos.isEmpty()) {
                    bannerLiveData.setData(commonBannerInfos);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Passes a null scope to ScopeCallback and reaches the view model only through homeVM. That
     * field must therefore be assigned before any response arrives, since both handlers
     * dereference it.
     */
    static class HomeLabelsCallback extends ScopeCallback<List<HomeLableData>> {
        public HomeVM homeVM;
        @Override
        public void onSuccess(List<HomeLableData> homeLableData) {
            // A null list is reported as a failure, while an empty list is published as a success
            // with no items.
            if (homeLableData == null) {
                onFailed(-1, "");
            } else {
                LiveDataResult<List<HomeLableData>> result = new LiveDataResult<List<HomeLableData>>();
                result.setData(homeLableData);
                result.setSuccessed(true);
                homeVM.labelsLiveData.setValue(result);
            }
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            LiveDataResult<List<HomeLableData>> result = new LiveDataResult<>();
            result.setError(errorCode, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
            homeVM.labelsLiveData.setValue(result);
        }

        protected HomeLabelsCallback() {
            super(null);
        }
    }

    /**
     * Unwraps RecentlyMatchResponse and publishes only its matchList. As with the label callback,
     * homeVM must be set before the callback is used.
     */
    static class HomeRecentMatchCallback extends ScopeCallback<RecentlyMatchResponse> {
        public HomeVM homeVM;

        @Override
        public void onSuccess(RecentlyMatchResponse response) {
            if (response == null) {
                onFailed(-1, "");
            } else {
                LiveDataResult<List<RecentlyMatchData>> result = new LiveDataResult<List<RecentlyMatchData>>();
                // Only the response itself is null-checked, so a null matchList is still published
                // as a success with null data.
                result.setData(response.matchList);
                result.setSuccessed(true);
                homeVM.recentMatchLiveData.setValue(result);
            }
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            LiveDataResult<List<RecentlyMatchData>> result = new LiveDataResult<>();
            // Uses the same default message as the other error paths, so every home load shows the
            // same text when the server gives none.
            result.setError(errorCode, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
            homeVM.recentMatchLiveData.setValue(result);
        }

        protected HomeRecentMatchCallback() {
            super(null);
        }
    }
}
