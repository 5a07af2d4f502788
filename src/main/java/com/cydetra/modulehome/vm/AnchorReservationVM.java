/*
 * Lists an anchor's appointment orders and adds or cancels an appointment. requestData loads the
 * whole list in one call and pushes it to refreshLiveData itself instead of using LoadMoreVM's
 * paged callback. requestAppointment leaves its result to the caller's callback. setAnchorId
 * should run before either method.
 */
package com.cydetra.modulehome.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.core.lib.common.api.LiveHttpApi;
import com.core.lib.common.base.presenter.LoadMoreVM;
import com.core.lib.common.callback.ApiCallback;
import com.core.lib.common.data.live.AnchorAppointment;
import com.core.lib.common.livedata.LiveDataResult;

import java.util.ArrayList;
import java.util.List;

public class AnchorReservationVM extends LoadMoreVM<AnchorAppointment> {
    public LiveHttpApi liveHttpApi = new LiveHttpApi();

    public String anchorId;

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public AnchorReservationVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void requestData() {
        // A null list is reported as an empty list, so observers always get data on success, while
        // failures pass the server code and message through unchanged.
        addToCompositeDisposable(liveHttpApi.requestAnchorOrders(anchorId, new ApiCallback<List<AnchorAppointment>>() {
            @Override
            public void onSuccess(List<AnchorAppointment> appointments) {
                LiveDataResult<List<AnchorAppointment>> result = new LiveDataResult<>();
                if (appointments != null)
                    result.setData(appointments);
                else
                    result.setData(new ArrayList<AnchorAppointment>());
                refreshLiveData.setValue(result);
            }

            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<List<AnchorAppointment>> result = new LiveDataResult<>();
                result.setError(code, message);
                refreshLiveData.setValue(result);
            }
        }));
    }

    /**
     * When cancelOrNot is true, the appointment is cancelled by anchorNumber alone; when false, it
     * is booked with both anchorNumber and the current anchorId.
     */
    public void requestAppointment(boolean cancelOrNot, String anchorNumber, ApiCallback<String> callback) {
        if (cancelOrNot) {
            addToCompositeDisposable(liveHttpApi.cancelAppointment(anchorNumber, callback));
        } else {
            addToCompositeDisposable(liveHttpApi.addAppointment(anchorNumber, anchorId, callback));
        }
    }
}
