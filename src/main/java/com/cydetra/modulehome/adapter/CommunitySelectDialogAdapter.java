/*
 * Binds single-choice options for a community dialog, optionally adding a day unit; selectPosition
 * clears every flag and marks one item.
 */
package com.cydetra.modulehome.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.entity.SelectData;

import java.util.List;

public class CommunitySelectDialogAdapter extends BaseQuickAdapter<SelectData, BaseViewHolder> {
    public boolean showDays;
    public CommunitySelectDialogAdapter(@Nullable List<SelectData> data,boolean showDays) {
        super(R.layout.item_community_dialog, data);
        this.showDays = showDays;
    }

    @Override
    public void convert(BaseViewHolder holder, SelectData data) {
          ImageView ivSelect=  holder.getView(R.id.ivSelect);
        TextView tvSelect=  holder.getView(R.id.tvSelect);
        String days = data.text;
        // With showDays, "7" shows "7天", while "永久" is shown unchanged.
        if (showDays){
            if ("永久".equals(days)){
              tvSelect.setText(data.text);
            }else {
                tvSelect.setText(days+"天");
            }
        }else {
            tvSelect.setText(days);
        }
        // Both views take the selected state so their state-based styling follows the item's flag.
        ivSelect.setSelected(data.selected);
        tvSelect.setSelected(data.selected);

    }
     /**
      * Clears every flag, marks the given position and rebinds all rows; an out-of-range position
      * throws after the flags are cleared.
      */
     public void  selectPosition(int position){
        List<SelectData> data = getData();
        for (SelectData datum : data) {
            datum.selected = false;
        }
        data.get(position).selected = true;
        notifyDataSetChanged();
    }
}
