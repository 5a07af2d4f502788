/*
 * Reserves room under rows of a vertical list in getItemOffsets and paints a divider into that
 * room in onDraw; both use hasBottom to decide which rows get one. Every row but the last gets a
 * divider. The last row gets one only when both last-row flags are on, and row 0 gets one above it
 * when drawFirstDivider is set. Each divider spans the list's width minus its padding and the left
 * and right insets.
 */
package com.core.lib.common.widget.recycler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal dividers of one colour and height between the rows of a vertical list, inset by
 * paddingLeft / paddingRight and moved down by paddingTop. Optionally one above the first row and
 * one under the last row (drawn only when both setDrawLatDivider and setDrawLastItem are true).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingRight;
    private boolean drawFirstDivider;
    private boolean drawLastDivider;
    private boolean drawLastItem;

    public DividerItemDecoration(int color, int height, int paddingLeft, int paddingTop, int paddingRight) {
        paint.setColor(color);
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
    }

    public DividerItemDecoration setDrawFirstDivider(boolean drawFirstDivider) {
        this.drawFirstDivider = drawFirstDivider;
        return this;
    }

    public DividerItemDecoration setDrawLatDivider(boolean drawLastDivider) {
        this.drawLastDivider = drawLastDivider;
        return this;
    }

    public DividerItemDecoration setDrawLastItem(boolean drawLastItem) {
        this.drawLastItem = drawLastItem;
        return this;
    }

    /**
     * count − 1 is the last adapter position. With 5 items, positions 0–3 always get a divider,
     * and position 4 gets one only when both flags are true.
     */
    private boolean hasBottom(int position, int count) {
        return position < count - 1 || (drawLastDivider && drawLastItem);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows with no adapter position, such as ones being removed, get no extra room.
        if (position == RecyclerView.NO_POSITION) return;
        // The top room is paddingTop + height, while the top divider is drawn in the height
        // directly above the row, leaving the paddingTop gap above the divider.
        if (position == 0 && drawFirstDivider) outRect.top = paddingTop + height;
        if (hasBottom(position, state.getItemCount())) outRect.bottom = paddingTop + height;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            if (position == 0 && drawFirstDivider) {
                int top = child.getTop() - height;
                c.drawRect(left, top, right, top + height, paint);
            }
            if (hasBottom(position, state.getItemCount())) {
                // The bar starts paddingTop below the row, inside the paddingTop + height room
                // from getItemOffsets. For example, a row bottom of 300 with paddingTop 10 and
                // height 2 paints from 310 to 312.
                int top = child.getBottom() + paddingTop;
                c.drawRect(left, top, right, top + height, paint);
            }
        }
    }
}
