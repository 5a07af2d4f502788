/*
 * Holds an anchor's detail and status for the UI. loadAnchorInfo requests the V4 detail for
 * anchorId and writes the outcome into detailV4Data. detailData and statusData are filled from
 * outside through the static detailDataOf and statusDataOf accessors, which AnchorDetailCallback
 * and AnchorStatusCallback use through their outer field. setAnchorId must run before
 * loadAnchorInfo.
 */
package com.cydetra.modulehome.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.core.lib.common.api.LiveHttpApi;
import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.live.LiveDetailEntity;
import com.core.lib.common.data.live.LiveDetailEntityV4;
import com.core.lib.common.livedata.LiveDataWrap;
import com.core.lib.common.manager.LoginManager;

public class AnchorInfoNewVM extends BaseViewModel {
    public LiveHttpApi liveHttpApi = new LiveHttpApi();

    public LiveDataWrap<LiveDetailEntityV4> detailV4Data = new LiveDataWrap<>();

    public LiveDataWrap<LiveDetailEntity> detailData = new LiveDataWrap<>();
    public LiveDataWrap<String> statusData = new LiveDataWrap<>();

    public String anchorId;

    public LiveDataWrap<LiveDetailEntity> getDetailData() {
        return detailData;
    }

    public LiveDataWrap<String> getStatusData() {
        return statusData;
    }

    public LiveDataWrap<LiveDetailEntityV4> getDetailV4Data() {
        return detailV4Data;
    }

    public static LiveDataWrap<LiveDetailEntityV4> detailV4DataOf(AnchorInfoNewVM vm) {
        return vm.detailV4Data;
    }

    /**
     * Read by AnchorDetailCallback through its outer field, and a null vm throws
     * NullPointerException here.
     */
    public static LiveDataWrap<LiveDetailEntity> detailDataOf(AnchorInfoNewVM vm) {
        return vm.detailData;
    }

    public static LiveDataWrap<String> statusDataOf(AnchorInfoNewVM vm) {
        return vm.statusData;
    }

    public AnchorInfoNewVM(@NonNull Application application) {
        super(application);
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    /**
     * A logged-out user sends a null uid, and the user-resources request fires first with its
     * return value ignored.
     */
    public void loadAnchorInfo() {
        UserInfo userInfo = LoginManager.getUserInfo();
        Long uid = null;
        if (userInfo != null) uid = userInfo.getUid();
        liveHttpApi.requestUserResources();
        // The third argument is an empty string, the ScopeCallback is bound to this ViewModel, and
        // the returned handle is added to the composite disposable.
        addToCompositeDisposable(liveHttpApi.requestLiveDetail(anchorId, uid, "", new ScopeCallback<LiveDetailEntityV4>(this) {
            @Override
            public void onSuccess(LiveDetailEntityV4 data) {
                detailV4Data.setData(data);
            }

            @Override
            public void onFailed(int code, String message) {
                detailV4Data.setError(code, message);
            }
        }));
    }

    public void ignoreInput(String input) {
        // No-op.
    }

}
