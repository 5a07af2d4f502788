/*
 * Fans the events of one download (progress, success and failure) out to a list of listeners, so
 * the single download started by UpdateManager.startUpdate can notify several of them. A null list
 * and null entries are skipped. A null progress is not forwarded at all, while success and failure
 * always are.
 */
package com.core.lib.common.update;

import com.core.lib.common.api.LifecycleDownloadCallback;
import com.rxhttp.wrapper.entity.Progress;

import java.util.List;

class UpdateGroupCallback extends LifecycleDownloadCallback<String> {

    public List<LifecycleDownloadCallback<String>> callbacks;

    /**
     * The group gets no lifecycle owner of its own, and listeners are called in list order.
     */
    UpdateGroupCallback(List<LifecycleDownloadCallback<String>> callbacks) {
        super(null);
        this.callbacks = callbacks;
    }

    @Override
    public void onProgress(Progress progress) {
        if (progress != null && callbacks != null) {
            for (LifecycleDownloadCallback callback : callbacks) {
                if (callback != null)
                    callback.onProgress(progress);
            }
        }
    }

    @Override
    public void onSuccess(String path) {
        if (callbacks != null) {
            for (LifecycleDownloadCallback callback : callbacks) {
                if (callback != null)
                    callback.onSuccess(path);
            }
        }
    }

    @Override
    public void onFailed(int code, String message) {
        if (callbacks != null) {
            for (LifecycleDownloadCallback callback : callbacks) {
                if (callback != null)
                    callback.onFailed(code,message);
            }
        }
    }
}
