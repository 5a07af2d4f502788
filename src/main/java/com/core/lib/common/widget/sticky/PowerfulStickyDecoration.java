/*
 * Adds group headers to a vertical list, with group names and header views supplied by a
 * PowerGroupListener. getItemOffsets leaves groupHeight of room above each row that starts a
 * group. onDrawOver draws a header into that room for each visible group start, and pins the
 * topmost visible row's group header to the top of the list. Header views are measured and laid
 * out to the list's width and groupHeight, and kept per position while caching is on. Build it
 * with Builder.init, which takes the listener, then set the height.
 */
package com.core.lib.common.widget.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.common.widget.sticky.listener.PowerGroupListener;

/**
 * Group headers for a vertical list: the first row of each group gets room for a header of
 * groupHeight above it, and the header of the group at the top stays pinned until the next
 * group's header pushes it up. A position whose group name is empty has no group.
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener listener;
    private final int groupHeight;
    private final boolean cacheEnable;
    /**
     * Header views and the group name each was built for, both keyed by adapter position. A cached
     * view is reused only while its position's name is unchanged, so a renamed group rebuilds its
     * header.
     */
    private final SparseArray<View> cache = new SparseArray<>();
    private final SparseArray<String> cacheNames = new SparseArray<>();

    private PowerfulStickyDecoration(Builder builder) {
        listener = builder.listener;
        groupHeight = builder.groupHeight;
        cacheEnable = builder.cacheEnable;
    }

    /**
     * Negative positions, including NO_POSITION, and null names both become the empty string, so
     * callers need no null checks.
     */
    private String name(int position) {
        String name = position < 0 ? null : listener.getGroupName(position);
        return name == null ? "" : name;
    }

    /**
     * A row starts a group when it has a name and is either row 0 or named differently from the
     * row above. For names A, A, B, groups start at 0 and 2.
     */
    private boolean isFirstInGroup(int position) {
        return !TextUtils.isEmpty(name(position)) && (position == 0 || !name(position).equals(name(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = isFirstInGroup(parent.getChildAdapterPosition(view)) ? groupHeight : 0;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String name = name(position);
            // Rows without a group are skipped. Below the topmost child only group starts draw,
            // while the topmost child always draws its group's header, even in the middle of a
            // group.
            if (position < 0 || TextUtils.isEmpty(name) || (i > 0 && !isFirstInGroup(position))) {
                continue;
            }
            int bottom = child.getTop();
            if (i == 0) {
                // The pinned header's bottom is at least groupHeight, so it stays fully visible at
                // the top. A child top of −40 with groupHeight 60 gives a bottom of 60.
                bottom = Math.max(groupHeight, child.getTop());
                // When the next row starts another group, the header's bottom is capped at this
                // child's bottom, so the next header pushes it up. A child bottom of 30 lifts the
                // header to span −30 to 30.
                if (position + 1 < count && !name.equals(name(position + 1))) {
                    bottom = Math.min(bottom, child.getBottom());
                }
            }
            drawHeader(c, parent, position, bottom);
        }
    }

    private void drawHeader(Canvas c, RecyclerView parent, int position, int bottom) {
        View header = cacheEnable && name(position).equals(cacheNames.get(position)) ? cache.get(position) : null;
        if (header == null) {
            header = listener.getGroupView(position);
            // A null view from the listener draws nothing for that group.
            if (header == null) {
                return;
            }
            // Headers are measured exactly to the list's inner width and groupHeight, because a
            // view drawn straight to a canvas has no parent to lay it out.
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
            header.layout(0, 0, width, groupHeight);
            if (cacheEnable) {
                cache.put(position, header);
                cacheNames.put(position, name(position));
            }
        }
        c.save();
        // The translation puts the header's bottom edge at bottom; save and restore keep the
        // translation from affecting later drawing.
        c.translate(parent.getPaddingLeft(), bottom - groupHeight);
        header.draw(c);
        c.restore();
    }

    public static class Builder {
        private final PowerGroupListener listener;
        private int groupHeight;
        private boolean cacheEnable = true;

        private Builder(PowerGroupListener listener) {
            this.listener = listener;
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int groupHeight) {
            this.groupHeight = groupHeight;
            return this;
        }

        public Builder setCacheEnable(boolean cacheEnable) {
            this.cacheEnable = cacheEnable;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(this);
        }
    }
}
