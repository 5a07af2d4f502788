package com.cydetra.match.vm;

import com.core.lib.common.callback.ScopeCallback;
import com.cydetra.match.entity.BasketballStatic;

/**
 * 比赛统计数据回调
 */
class BasketballMatchOutsVM$3 extends ScopeCallback<BasketballStatic> {
    /**
     * Must be assigned before a response arrives, because the static accessors dereference it.
     */
    public BasketballMatchOutsVM vm ;

    /**
     * Unlike the callback in loadStatic, success here does not rebuild the statistics list.
     */
    @Override
    public void onSuccess(BasketballStatic bean) {
        BasketballMatchOutsVM.staticLiveDataOf(vm).setData(bean);
    }

    @Override
    public void onFailed(int code, String error) {
        BasketballMatchOutsVM.staticLiveDataOf(vm).setError(code, error);
    }

    protected BasketballMatchOutsVM$3() {
        super(null);
    }
}
