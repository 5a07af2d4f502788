/*
 * Turns LiveDataResult changes into callbacks: a successful result goes to onSuccess with its
 * data, and a failed or null result goes to onError, which does nothing unless overridden.
 */
package com.core.lib.common.livedata;

import androidx.lifecycle.Observer;

public abstract class LiveDataObserver<T> implements Observer<LiveDataResult<T>> {

    public Object tag;

    public Object getTag() {
        return tag;
    }

    @Override
    public void onChanged(LiveDataResult<T> response) {
        if (response != null) {
            // The tag is stored before either callback runs, so onSuccess and onError can read it
            // through getTag.
            tag = response.getTag();
            if (response.isSuccessed()) {
                onSuccess(response.getData());
            } else {
                onError(response.getErrorCode(), response.getErrorMsg());
            }
        } else {
            onError(-1, "response == null");
        }
    }

    /**
     * 请求数据成功就会调用到当前onSuccess方法
     */
    public abstract void onSuccess(T result);

    public void onError(int code, String msg) {

    }
}
