/*
 * getView inflates a new TextView on every call, without reusing convertView, and sets the tab's
 * name resource. setSelected only flips the view's selected state, which the layout's styling
 * reads.
 */
package com.cydetra.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.lib.common.widget.TabAdapter;
import com.cydetra.main.R;
import com.cydetra.main.model.HomeTab;

/**
 * Bottom tabs of MainActivity: one text per tab, coloured by its selected state.
 */
public class MainTabAdapter extends TabAdapter<HomeTab> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of item_main_tab must be a TextView, or this cast fails.
        TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_tab, parent, false);
        view.setText(getItem(position).getNameRes());
        return view;
    }

    @Override
    public void setSelected(View view, boolean selected, int position) {
        // The view may be null, so setSelected is skipped then.
        if (view != null) {
            view.setSelected(selected);
        }
    }
}
