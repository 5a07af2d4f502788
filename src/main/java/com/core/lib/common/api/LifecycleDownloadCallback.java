/*
 * Keeps the lifecycle-owner binding of LifecycleCallback and adds an abstract onProgress that
 * subclasses implement to receive download progress.
 */
package com.core.lib.common.api;

import androidx.lifecycle.LifecycleOwner;

import com.core.lib.common.callback.LifecycleCallback;
import com.rxhttp.wrapper.entity.Progress;

/**
 * 下载回调：进度、完成（文件路径）、失败
 */
public abstract class LifecycleDownloadCallback<T> extends LifecycleCallback<T> {

    public LifecycleDownloadCallback(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    public abstract void onProgress(Progress progress);
}
