package com.cydetra.match.utils.anima;

import android.view.View;

/**
 * get may return null, and callers then show nothing. Callers reset a view before they release it.
 */
public interface ViewPool {
    /**
     * 返回一个view
     */
    View get();
    /**
     * 释放一个view
     *
     * @param view 待回收的view
     */
    void release(View view);
}
