package com.core.lib.utils;

import android.view.View;
import android.view.ViewTreeObserver;

class DisplayUtil$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    public View view;

    /**
     * Removes itself on the first layout pass; view must already be set.
     */
    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
