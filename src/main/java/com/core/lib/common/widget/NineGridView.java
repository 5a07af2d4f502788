/*
 * Lays out up to maxSize square ImageViews that setAdapter builds from the adapter's picture list.
 * Cell size comes from the width split into three columns, or two for a single picture. Placement
 * uses columns(): two per row for four pictures, otherwise up to three. Pictures load through one
 * static ImageLoader shared by every grid, and each cell's click passes its index back to the
 * adapter.
 */
package com.core.lib.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.core.lib.common.data.ImageInfo;

import java.util.List;

/**
 * Shows up to maxSize pictures in a grid: three to a row (two for four pictures), with the image
 * loader set once for all grids. Tapping a picture goes to the adapter.
 */
public class NineGridView extends ViewGroup {
    /** Loads one picture into one cell. */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    /**
     * Static, so it is set once for all grids. Cells built while it is null get no picture.
     */
    private static ImageLoader imageLoader;
    private NineGridViewClickAdapter adapter;
    private int maxSize = 9;
    private final int spacing;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }


    /**
     * Read only in setAdapter, so it must be set before that call to take effect.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setAdapter(NineGridViewClickAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        List<ImageInfo> infos = adapter.getImageInfo();
        int count = Math.min(infos.size(), maxSize);
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView cell = new ImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // index is copied per cell, so each listener keeps its own position.
            cell.setOnClickListener(v -> this.adapter.onImageItemClick(index));
            addView(cell);
            if (imageLoader != null) imageLoader.onDisplayImage(getContext(), cell, infos.get(i).thumbnailUrl);
        }
        requestLayout();
    }

    private int columns() {
        // One to three pictures give that many columns, four give 2, and five or more give 3.
        return getChildCount() == 4 ? 2 : Math.min(3, Math.max(1, getChildCount()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        // Example: width 300 px, no padding and spacing 3 px. One picture gets a cell of (300 - 3)
        // / 2 = 148 px; any other count gets (300 - 6) / 3 = 98 px. Four pictures then make 2
        // rows, 2 * 98 + 3 = 199 px high.
        int cols = count == 1 ? 2 : 3;
        int cell = (width - getPaddingLeft() - getPaddingRight() - spacing * (cols - 1)) / cols;
        int rows = count == 0 ? 0 : (count + columns() - 1) / columns();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // With no pictures the grid is 0 high, padding included.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % cols) * (size + spacing);
            int top = getPaddingTop() + (i / cols) * (size + spacing);
            child.layout(left, top, left + size, top + size);
        }
    }
}
