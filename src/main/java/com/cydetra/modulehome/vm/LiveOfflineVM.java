/*
 * Holds the offline-anchor screen data: an appointment chosen by pickAppointment, which
 * AppointmentCallback uses to fill appointmentWrap, and the next announced match, loaded into
 * nextMatchWrap. When there is no data or the request fails, both wraps receive an error with code
 * -1 and an empty message.
 */
package com.cydetra.modulehome.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.core.lib.common.api.LiveHttpApi;
import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.live.AnchorAppointment;
import com.core.lib.common.data.live.NextNoticeMatch;
import com.core.lib.common.livedata.LiveDataWrap;

import java.util.List;

public class LiveOfflineVM extends BaseViewModel {
    public LiveHttpApi liveApi = new LiveHttpApi();
    public LiveDataWrap<AnchorAppointment> appointmentWrap = new LiveDataWrap<>();
    public LiveDataWrap<NextNoticeMatch> nextMatchWrap = new LiveDataWrap<>();

    public LiveOfflineVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns the first non-null appointment whose status is "1" and whose status code is not 40,
     * 41, 42 or 43, or null for a null, empty or unmatched list. For example, entries (status "1",
     * code "41") then (status "1", code "10") yield the second.
     */
    public final AnchorAppointment pickAppointment(List<AnchorAppointment> appointmentList) {
        if (appointmentList == null || appointmentList.isEmpty()) {
            return null;
        }
        for (AnchorAppointment appoint : appointmentList) {
            if (appoint == null) {
                continue;
            }
            if ("1".equals(appoint.getStatus())) {
                String appointCode = appoint.getStatusCode();
                if (!"40".equals(appointCode)
                        && !"41".equals(appointCode)
                        && !"42".equals(appointCode)
                        && !"43".equals(appointCode)) {
                    return appoint;
                }
            }
        }
        return null;
    }

    public void loadNextNotice(String anchorId) {
        liveApi.requestNextNotice(anchorId, new ScopeCallback<NextNoticeMatch>(this) {
            @Override
            public void onSuccess(NextNoticeMatch nextNoticeMatch) {
                if (nextNoticeMatch != null) {
                    nextMatchWrap.setData(nextNoticeMatch);
                }else{
                    onFailed(-1,"没数据");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // The incoming code and message are discarded in favour of -1 and an empty string.
                nextMatchWrap.setError(-1,"");
            }
        });
    }
}
