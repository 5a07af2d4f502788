/*
 * Static factories for RecyclerView layout managers: a grid with spanCount columns, and a vertical
 * list in normal top-to-bottom order.
 */
package com.core.lib.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

public class RecyclerViewLayoutManagerUtil {

    /**
     * A spanCount below 1 makes GridLayoutManager throw IllegalArgumentException.
     */
    public static GridLayoutManager createGridLayoutManager(Context context, int spanCount) {
        return new GridLayoutManager(context, spanCount);
    }

    public static LinearLayoutManager createLinearLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

}
