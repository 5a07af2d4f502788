/*
 * Holds a blur overlay view, its host activity and its subscriptions. dismiss disposes the
 * subscriptions and then detaches the overlay.
 */
package com.core.lib.utils;

import android.app.Activity;
import android.view.View;

import io.reactivex.disposables.CompositeDisposable;

public class BlurScreenUtils {

    public View blurView;
    public CompositeDisposable disposables;
    public Activity activity;

    public void dismiss() {
        // disposables must be set before dismiss is called.
        disposables.dispose();
        if (blurView != null) {
            DisplayUtil.getContentView(activity).removeView(blurView);
        }
    }
}
