/*
 * Base adapter for TabSelector that keeps the items in the public list and answers count and item
 * lookups by position. Subclasses must supply the selection styling through setSelected and may
 * override the empty reselect hook. setData swaps the list and notifies registered observers,
 * which is what makes a TabSelector rebuild its children.
 */
package com.core.lib.common.widget;

import android.view.View;
import android.widget.BaseAdapter;

import com.core.lib.utils.DefaultV;

import java.util.List;

public abstract class TabAdapter<T> extends BaseAdapter {

    public List<T> list;

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public T getItem(int position) {
        if (list == null) {
            return null;
        }
        // Out-of-range positions, including the -1 that TabSelector uses for no selection, give
        // null instead of throwing.
        if (list.size() <= position || position < 0) {
            return null;
        }
        return list.get(position);
    }

    public abstract void setSelected(View view, boolean selected, int position);

    public void setReselected(View view, boolean selected, int position) {

    }

    public void setData(List<T> data) {
        this.list = DefaultV.defaultList(data);
        notifyDataSetChanged();
    }
}
