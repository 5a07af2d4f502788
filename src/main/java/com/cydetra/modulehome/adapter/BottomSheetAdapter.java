/*
 * Binds a bottom sheet option row from a BottomSheetDialog.ItemBean, showing its label and
 * registering the row root for child clicks.
 */
package com.cydetra.modulehome.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.widget.dialog.BottomSheetDialog;

import java.util.List;

public class BottomSheetAdapter extends BaseQuickAdapter<BottomSheetDialog.ItemBean, BaseViewHolder> {
    public BottomSheetAdapter(@Nullable List<BottomSheetDialog.ItemBean> data) {
        super(R.layout.item_bottom_item_info, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BottomSheetDialog.ItemBean item) {
        getItemPosition(item);
        // A null item leaves the recycled row's views as they were.
        if (item == null) {
            return;
        }

        ImageView ivIcon = helper.getView(R.id.iv_info_share_icon);
        TextView tvType = helper.getView(R.id.tv_info_share_type);
        // Registers the root layout id so taps on it reach the adapter's item-child-click
        // listener; this runs on every bind.
        addChildClickViewIds(R.id.ll_share_root_view);

        tvType.setText(item.label);

    }
}
