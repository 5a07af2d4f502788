/*
 * Lays out adapter-built tags left to right and wraps to a new row when the next tag would pass
 * the right padding edge. The adapter's data-change observer rebuilds every child. onMeasure sums
 * row heights with the same wrap test that onLayout uses to place the children. A nonzero
 * tagCheckedMode lets an adapter that implements OnInitSelectedPosition preselect tags.
 */
package com.cydetra.modulenew.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 流式标签：子 View 由 adapter 给出，一行放不下就换行。
 */
public class FlowTagLayout extends ViewGroup {

    public ListAdapter adapter;
    public int tagCheckedMode;
    /**
     * Any data-change notice from the adapter rebuilds all tags through reloadData.
     */
    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int tagCheckedMode) {
        this.tagCheckedMode = tagCheckedMode;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Detaches from the old adapter so its changes no longer rebuild this layout.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        reloadData();
    }

    public final void reloadData() {
        removeAllViews();
        // Each view is created fresh from the adapter, with no view reuse between rebuilds.
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            // Selection is set only when the mode is nonzero and the adapter implements
            // OnInitSelectedPosition; otherwise children keep the state getView gave them.
            if (adapter instanceof OnInitSelectedPosition && tagCheckedMode != 0) {
                child.setSelected(((OnInitSelectedPosition) adapter).isInitSelectedPosition(i));
            }
            addView(child, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With an unspecified width there is no limit, so all tags stay on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, rowHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The x > 0 test keeps a tag wider than the row on its current row rather than leaving
            // an empty row. With 300 px available and tags of 120, 120 and 100, x reaches 240,
            // then 340 exceeds 300, so the third tag starts row two. The width is 240 and the
            // height is both row heights.
            if (bounded && x > 0 && x + w > maxWidth - getPaddingLeft() - getPaddingRight()) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
            width = Math.max(width, x);
        }
        // resolveSize fits the content size to the measure spec mode: it keeps an exact size, caps
        // at a maximum, or uses the content size when unspecified.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge for content, measured from this view's left.
        int maxX = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The same wrap test as onMeasure, shifted by the left padding; x above paddingLeft
            // means the row already holds a tag.
            if (x > getPaddingLeft() && x + w > maxX) {
                y += rowHeight;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    public interface OnTagClickListener {
        void onItemClick(FlowTagLayout parent, View view, int position);
    }

    /**
     * Consulted only by reloadData, once per position.
     */
    public interface OnInitSelectedPosition {
        boolean isInitSelectedPosition(int position);
    }
}
