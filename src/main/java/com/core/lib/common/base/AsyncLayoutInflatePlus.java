/*
 * Wraps the androidx AsyncLayoutInflater so callers pass this class's own listener type; the
 * inflater is made once per instance and reused by every inflate call.
 */
package com.core.lib.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

/**
 * 异步加载布局：在后台线程 inflate，完成后在主线程回调
 */
public class AsyncLayoutInflatePlus {
    private final AsyncLayoutInflater inflater;

    public AsyncLayoutInflatePlus(@NonNull Context context) {
        inflater = new AsyncLayoutInflater(context);
    }

    public void inflate(int resid, @Nullable ViewGroup parent, @NonNull OnInflateFinishedListener listener) {
        // The method reference adapts our listener to the androidx one, passing the view, resource
        // id and parent through unchanged.
        inflater.inflate(resid, parent, listener::onInflateFinished);
    }

    public interface OnInflateFinishedListener {
        void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent);
    }
}
