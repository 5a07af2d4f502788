/*
 * Abstract ApiCallback that moves results to the main thread. onSuccess and onFailed may be called
 * from any thread; each posts a Runnable to a main-looper Handler, which then calls onUiSuccess or
 * onUiFailed. Subclasses implement only those two UI methods.
 */
package com.core.lib.common.callback;

import android.os.Handler;
import android.os.Looper;

/*
 *  描述：回调主线程的回调
 */
public abstract class OnUICallback<T> implements ApiCallback<T> {

    public Handler handler;

    public OnUICallback() {
        // Bound to the main Looper, not the caller's, so posted work runs on the UI thread even
        // when this callback is built on a worker thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public abstract void onUiSuccess(T data);

    public abstract void onUiFailed(int errorCode, String msg);

    @Override
    public void onSuccess(final T data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onUiSuccess(data);
            }
        });
    }

    @Override
    public void onFailed(final int errorCode, final String msg) {
        // For codes 200 and 100200 the posted task calls onSuccess(null), which posts again, so
        // onUiSuccess(null) runs in a later main-thread message, not this one.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 200 / 100200 are treated as success without data
                if (errorCode == 200 || errorCode == 100200)
                    onSuccess(null);
                else
                    onUiFailed(errorCode, msg);
            }
        });
    }
}
