/*
 * Routes a live-detail request's outcome into the detailData holder of the AnchorInfoNewVM held in
 * outer: success stores the entity, and failure stores the code and message.
 */
package com.cydetra.modulehome.vm;

import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.live.LiveDetailEntity;

class AnchorDetailCallback extends ScopeCallback<LiveDetailEntity> {
    /**
     * Must be assigned before either callback fires, because both methods reach detailData through
     * it.
     */
    public AnchorInfoNewVM outer;

    @Override
    public void onFailed(int code, String message) {
        AnchorInfoNewVM.detailDataOf(outer).setError(code, message);
    }

    @Override
    public void onSuccess(LiveDetailEntity data) {
        AnchorInfoNewVM.detailDataOf(outer).setData(data);
    }

    protected AnchorDetailCallback() {
        super(null);
    }
}
