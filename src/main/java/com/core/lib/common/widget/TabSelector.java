/*
 * Lays out one child view per adapter item and tracks a single selection by child index.
 * setAdapter registers a data observer, and each data change rebuilds the children and resets the
 * selection to -1. A tap on a child goes through onClick: the previous child is styled unselected,
 * the tapped child is styled selected, and onItem fires. Tapping the child that is already
 * selected instead calls setReselected and onSelectedItem. setSelectItem simulates a tap, while
 * setSelectItemNoAction changes only the styling and the index.
 */
package com.core.lib.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 泛型布局形式控件
 */
public class TabSelector<T> extends LinearLayout implements View.OnClickListener {

    public TabSelector(Context context) {
        this(context, null);
    }

    public TabSelector(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabSelector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TabAdapter<T> adapter;
    /**
     * -1 means nothing is selected. It is reset on every rebuild, so after a data change no child
     * is styled selected until a tap or select call.
     */
    private int lastSelected = -1;
    private OnItemClickListener<T> listener;

    /**
     * One observer instance is reused across adapters. Unregistering it from the old adapter in
     * setAdapter keeps changes in that adapter from rebuilding this view.
     */
    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateView();
        }
    };

    private void updateView() {
        if (adapter == null)
            return;
        // Old children are dropped, and convertView is passed as null, so the adapter creates
        // fresh views each time.
        removeAllViews();
        lastSelected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, this);
            if (view != null) {
                // Every child shares this listener, and onClick derives the position from
                // indexOfChild.
                view.setOnClickListener(this);
                addView(view);
            }
        }
    }

    public T getCurrentItem() {
        if (adapter != null) {
            // With nothing selected, this passes -1 and TabAdapter.getItem returns null.
            return adapter.getItem(getCurrentSelected());
        }
        return null;
    }

    public int getCurrentSelected() {
        return lastSelected;
    }

    @Override
    public void onClick(View v) {
        int index = indexOfChild(v);
        // On the first tap, lastSelected is -1, so lastView is null. The code then takes the
        // select branch and calls setSelected(null, false, -1), which subclasses must tolerate.
        View lastView = getChildAt(lastSelected);
        if (lastView != null && v == lastView) {
            if (adapter != null) {
                adapter.setReselected(v, true, index);
            }
            if (listener != null && adapter != null) {
                // A repeat tap reports through onSelectedItem, not onItem.
                listener.onSelectedItem(adapter.getItem(lastSelected), lastSelected);
            }
            return;
        }
        if (adapter != null) {
            adapter.setSelected(lastView, false, lastSelected);
            adapter.setSelected(v, true, index);
        }
        // Updated only after both setSelected calls, so the deselect call still receives the old
        // index.
        lastSelected = index;
        if (listener != null && adapter != null) {
            listener.onItem(adapter.getItem(lastSelected), lastSelected);
        }
    }

    public void setAdapter(TabAdapter<T> adapter) {
        if (adapter == null)
            return;
        if (this.adapter != null && observer != null) {
            try {
                this.adapter.unregisterDataSetObserver(observer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.adapter = adapter;
        try {
            this.adapter.registerDataSetObserver(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Builds the children immediately instead of waiting for a data change.
        updateView();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    public void setSelectItem(int position) {
        // A position equal to the child count passes this check, but getChildAt then returns null,
        // so nothing happens.
        if (position < 0 || position > getChildCount())
            return;
        View view = getChildAt(position);
        if (view != null) {
            // Goes through onClick, so the listener fires. If the position is already selected,
            // onSelectedItem fires instead of onItem.
            view.performClick();
        }
    }

    public void setSelectItemNoAction(int position) {
        if (position < 0 || position > getChildCount())
            return;
        View nextView = getChildAt(position);
        if (nextView != null) {
            View currentView = getChildAt(lastSelected);
            // Selecting the current child returns without calling the reselect hook or any
            // listener.
            if (currentView != null && nextView == currentView) {
                return;
            }
            if (adapter != null) {
                adapter.setSelected(currentView, false, lastSelected);
                adapter.setSelected(nextView, true, position);
            }
            lastSelected = position;
        }

    }

    /**
     * Only onItem must be implemented; onSelectedItem defaults to doing nothing.
     */
    public static abstract class OnItemClickListener<T> {
        public abstract void onItem(T data, int position);

        public void onSelectedItem(T data, int position) {
        }
    }
}
