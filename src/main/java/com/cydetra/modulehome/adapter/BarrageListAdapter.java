/*
 * Binds a colored-barrage package row. A selected item gets a highlight background, and three
 * images loaded from the item's left, bottom and right URLs form the barrage preview beside its
 * level and count labels.
 */
package com.cydetra.modulehome.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.data.live.LivePackData;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.modulehome.R;

import java.util.List;

public class BarrageListAdapter extends BaseQuickAdapter<LivePackData, BaseViewHolder> {

    public BarrageListAdapter(@Nullable List<LivePackData> data) {
        super(R.layout.main_barrage_popuwindow_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LivePackData item) {
        RelativeLayout rl_layout = helper.getView(R.id.rl_barrage_layout);
        ImageView iv_left = helper.getView(R.id.iv_barrage_left);
        ImageView iv_mid = helper.getView(R.id.iv_barrage_mid);
        ImageView iv_right = helper.getView(R.id.iv_barrage_right);
        TextView tv_level = helper.getView(R.id.tv_barrage_level);
        TextView tvCount = helper.getView(R.id.tvCount);

        // Views are recycled, so the background is cleared explicitly when unselected; otherwise a
        // row could keep an earlier item's highlight.
        if (item.isSelected()) {
            rl_layout.setBackground(ContextCompat.getDrawable(getContext(),
                    com.cydetra.moduleres.R.drawable.bg_barrage_select));
        } else {
            rl_layout.setBackground(null);
        }
        // Level text is "V" plus the sort value, e.g. sorted 3 shows "V3".
        tv_level.setText("V"+item.getSorted());
        // Each of the three pieces loads independently into its own image view, with placeholder
        // argument 0.
        ImgLoadUtil.loadImageWithPlaceholder(getContext(), item.getColorBarrageLeftUrl(), iv_left,0);
        ImgLoadUtil.loadImageWithPlaceholder(getContext(), item.getColorBarrageBottomUrl(), iv_mid,0);
        ImgLoadUtil.loadImageWithPlaceholder(getContext(), item.getColorBarrageRightUrl(), iv_right,0);
        // Count label reads "X" plus the count, e.g. 5 shows "X5".
        tvCount.setText("X"+item.getCount());



    }
}
