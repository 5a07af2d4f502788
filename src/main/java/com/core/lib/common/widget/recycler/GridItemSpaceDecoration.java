/*
 * Gives each grid cell left and right insets that split columnSpace, so every column loses the
 * same width. Each cell also gets a top gap: topSpace for the first spanCount positions and
 * rowSpace for the rest. The column is taken as the position modulo spanCount, which assumes each
 * item takes one span.
 */
package com.core.lib.common.widget.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in a grid of spanCount columns: rowSpace between rows, columnSpace between columns,
 * and topSpace above the first row.
 */
public class GridItemSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int rowSpace;
    private final int columnSpace;
    private final int topSpace;

    public GridItemSpaceDecoration(int spanCount, int rowSpace, int columnSpace, int topSpace) {
        this.spanCount = spanCount;
        this.rowSpace = rowSpace;
        this.columnSpace = columnSpace;
        this.topSpace = topSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With 3 columns and columnSpace 30: column 0 gets 0 left and 20 right, column 1 gets 10
        // and 10, and column 2 gets 20 and 0. Each cell loses 20, and each gap between columns is
        // 30.
        outRect.left = column * columnSpace / spanCount;
        outRect.right = columnSpace - (column + 1) * columnSpace / spanCount;
        outRect.top = position < spanCount ? topSpace : rowSpace;
    }
}
