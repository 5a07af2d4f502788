/*
 * Writes a string status request's result into statusData of the AnchorInfoNewVM in outer, storing
 * the string on success or the code and message on failure; outer must be set before either
 * callback fires.
 */
package com.cydetra.modulehome.vm;

import com.core.lib.common.callback.ScopeCallback;

class AnchorStatusCallback extends ScopeCallback<String> {
    public AnchorInfoNewVM outer;

    @Override
    public void onFailed(int code, String message) {
        AnchorInfoNewVM.statusDataOf(outer).setError(code, message);
    }

    @Override
    public void onSuccess(String data) {
        AnchorInfoNewVM.statusDataOf(outer).setData(data);
    }

    protected AnchorStatusCallback() {
        super(null);
    }
}
