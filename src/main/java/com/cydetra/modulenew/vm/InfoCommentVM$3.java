package com.cydetra.modulenew.vm;

import com.core.lib.common.callback.ScopeCallback;

/**
 * Both callbacks are empty, and null is passed to the superclass constructor.
 */
class InfoCommentVM$3 extends ScopeCallback<String> {
    protected InfoCommentVM$3() {
        super(null);
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onFailed(int code, String errorMsg) {
    }
}
