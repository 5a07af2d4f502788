/*
 * Binds channel names, shortened by SubStringUtil.truncate with a limit of 4, each with an add
 * icon. One flag, changed through setAddVisible, shows or hides the add icon on every row. Taps on
 * the add icon go to the item-child-click listener with the item's current position.
 */
package com.cydetra.modulehome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.utils.SubStringUtil;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.entity.ChannelData;

/**
 * 全部频道页-频道推荐列表
 * 模型 {@link ChannelData}
 */
public class RecommendChannelAdapter extends BaseQuickAdapter<ChannelData, BaseViewHolder> {

    /**
     * Read on every bind. Assigning it directly does not refresh rows that are already bound;
     * setAddVisible does.
     */
    public boolean addVisible;

    public RecommendChannelAdapter() {
        super(R.layout.item_channel_recommand);
    }

    private void onChannelChildClick(ChannelData item, View v) {
        if (getOnItemChildClickListener() != null) {
            getOnItemChildClickListener().onItemChildClick(this, v, getItemPosition(item));
        }
    }

    @Override
    public void convert(BaseViewHolder helper, ChannelData item) {
        if (item == null) {
            return;
        }
        ImageView ivAdd = helper.itemView.findViewById(R.id.iv_add);
        TextView tvChannelName = helper.itemView.findViewById(R.id.tv_channel_name);
        tvChannelName.setText(SubStringUtil.truncate(item.cnAlias, 4));
        ivAdd.setVisibility(addVisible ? View.VISIBLE : View.GONE);

        // Reattached on every bind so a recycled row reports its current item.
        ivAdd.setOnClickListener(v -> onChannelChildClick(item, v));
    }

    /**
     * With empty data the flag is still stored, and later binds pick it up; only the redraw is
     * skipped.
     */
    public void setAddVisible(boolean visible) {
        addVisible = visible;
        if (getData().isEmpty()) {
            return;
        }
        notifyDataSetChanged();
    }
}
