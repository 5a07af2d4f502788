/*
 * Lists record dates as single-select tabs: the row whose position equals selectedPosition is
 * drawn selected, and setSelectedPosition moves the highlight and rebinds every row.
 */
package com.cydetra.modulehome.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.data.live.AnchorRecordGroup;
import com.cydetra.modulehome.R;

import java.util.List;

public class AnchorRecordNewAdapter extends BaseQuickAdapter<AnchorRecordGroup, BaseViewHolder> {

    public int selectedPosition = 0;

    public AnchorRecordNewAdapter(Context context, List<AnchorRecordGroup> data) {
        super(R.layout.item_anchor_record_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AnchorRecordGroup item) {
        TextView view = helper.getView(R.id.tv_date);
        // The position comes from looking the item up in the data list, so with equal items only
        // the first one's index can match.
        int position = getItemPosition(item);
        if (position == selectedPosition) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
        }
        view.setText(item.getDate());
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
