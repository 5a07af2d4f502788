package com.core.lib.utils;

import android.view.View;
import android.view.ViewTreeObserver;

class DisplayUtil$2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public View view;

    /**
     * Runs once, then unregisters; view must be assigned before registering.
     */
    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
