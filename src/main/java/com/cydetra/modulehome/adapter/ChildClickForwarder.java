/*
 * Passes each row tap on to the child click listener of the adapter held in the field, with the
 * clicked adapter, view and position; the field must be set before any tap, and an unset listener
 * makes taps do nothing.
 */
package com.cydetra.modulehome.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

class ChildClickForwarder implements OnItemClickListener {

    public AnchorRecordNewAdapter adapter;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.adapter.getOnItemChildClickListener() != null) {
            this.adapter.getOnItemChildClickListener().onItemChildClick(adapter, view, position);
        }
    }
}
