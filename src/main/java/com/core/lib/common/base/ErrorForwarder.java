/*
 * Adapts a Kotlin callback and a LiveDataWrap into an OnError handler. Both throwable entry points
 * hand the error to ErrorDispatch together with this instance, and handleErrorInfo passes an
 * ErrorInfo with the stored callback and liveData to BaseViewModel.notifyFailureUnchecked.
 */
package com.core.lib.common.base;

import com.core.lib.common.api.ErrorDispatch;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.livedata.LiveDataWrap;

import kotlin.jvm.functions.Function1;

/**
 * 将错误信息连同 callback 和 liveData 交给 BaseViewModel 处理
 */
public final class ErrorForwarder implements OnError {
    public final Function1 callback;
    public final LiveDataWrap liveData;

    public ErrorForwarder(Function1 callback, LiveDataWrap liveData) {
        this.callback = callback;
        this.liveData = liveData;
    }

    @Override
    public void handleThrowable(Throwable e) throws Exception {
        ErrorDispatch.dispatchThrowable(this, e);
    }

    @Override
    public void accept(Throwable t) throws Exception {
        ErrorDispatch.dispatchAccept(this, t);
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        // This target method is the only difference from ErrorReporter.
        BaseViewModel.notifyFailureUnchecked(callback, liveData, info);
    }
}
