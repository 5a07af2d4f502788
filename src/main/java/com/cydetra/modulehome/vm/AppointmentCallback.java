/*
 * Turns an anchor appointment list into one published appointment: the owning LiveOfflineVM picks
 * the entry, and its appointmentWrap receives either that entry or an error.
 */
package com.cydetra.modulehome.vm;

import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.live.AnchorAppointment;

import java.util.List;

class AppointmentCallback extends ScopeCallback<List<AnchorAppointment>> {
    /**
     * Must be assigned before the request completes, because both callbacks read it.
     */
    public LiveOfflineVM offlineVm;

    protected AppointmentCallback() {
        super(null);
    }

    @Override
    public void onSuccess(List<AnchorAppointment> appointmentList) {
        AnchorAppointment appoint = this.offlineVm.pickAppointment(appointmentList);
        if (appoint != null) {
            this.offlineVm.appointmentWrap.setData(appoint);
        } else {
            this.onFailed(-1, "没数据");
        }

    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        this.offlineVm.appointmentWrap.setError(-1, "");
    }
}
