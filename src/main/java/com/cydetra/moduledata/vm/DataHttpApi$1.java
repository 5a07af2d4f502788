package com.cydetra.moduledata.vm;

import com.core.lib.common.callback.ScopeCallback;
import com.cydetra.moduledata.entity.ScheduleMatch;
import com.cydetra.moduledata.entity.ScheduleMatchResponse;
import com.cydetra.moduledata.util.YaPanTransformation;

import io.reactivex.functions.Consumer;

/**
 * This consumer flips the sign of both AsiaRateStr and AsiaRate2ndStr on every match, then passes
 * the changed response on.
 */
class DataHttpApi$1 implements Consumer<ScheduleMatchResponse> {
    /**
     * callback must be set before accept runs; otherwise the matches are already changed when the
     * null access throws.
     */
    public ScopeCallback callback;

    @Override
    public void accept(ScheduleMatchResponse ret) throws Exception {
        // The response is changed in place. A null match list throws, while an empty one goes
        // straight to the callback.
        for (int i = 0; i < ret.getMatches().size(); i++) {
            ScheduleMatch match = ret.getMatches().get(i);
            match.setAsiaRateStr(YaPanTransformation.flipSign(match.getAsiaRateStr()));
            match.setAsiaRate2ndStr(YaPanTransformation.flipSign(match.getAsiaRate2ndStr()));
        }
        callback.onSuccess(ret);
    }
}
