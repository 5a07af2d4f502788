/*
 * Pages an anchor's records for LoadMoreVM: requestData asks for the anchor id in zoneParams using
 * the page params from createRequestParams and hands the results to createCallback.
 */
package com.cydetra.modulehome.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.core.lib.common.base.presenter.LoadMoreVM;
import com.core.lib.common.data.live.AnchorRecordGroup;
import com.core.lib.common.data.live.AnchorZoneParams;

public class AnchorRecordPresenter extends LoadMoreVM<AnchorRecordGroup> {
    public AnchorZoneParams zoneParams;
    public PersonalHttpApi personalHttpApi = new PersonalHttpApi();

    public AnchorRecordPresenter(@NonNull Application application) {
        super(application);
    }

    /**
     * Null becomes an empty AnchorZoneParams, and this must be called before requestData, which
     * throws NullPointerException while the field is still null.
     */
    public void setZoneParams(AnchorZoneParams params) {
        if (params == null) params = new AnchorZoneParams();
        this.zoneParams = params;
    }

    @Override
    public void requestData() {
        addToCompositeDisposable(personalHttpApi.fetchAnchorRecords(createRequestParams(), zoneParams.getAnchorId(), createCallback()));
    }
}
