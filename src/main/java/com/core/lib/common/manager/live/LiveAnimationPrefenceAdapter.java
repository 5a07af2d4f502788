/*
 * Binds each AnimationPreference to a popup row. The icon's selected state and the text colour
 * follow isShow: blue when true, grey when false. A divider line shows under every row except the
 * last.
 */
package com.core.lib.common.manager.live;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.data.live.AnimationPreference;
import com.cydetra.lib_common.R;

import java.util.List;

public class LiveAnimationPrefenceAdapter extends BaseQuickAdapter<AnimationPreference, BaseViewHolder> {

    public LiveAnimationPrefenceAdapter(@Nullable List<AnimationPreference> data) {
        super(R.layout.item_pop_window_live_animation, data);
    }


    @Override
    public void convert(BaseViewHolder helper, AnimationPreference item) {
        if (item == null) {
            return;
        }
        // The item's position is compared with the last index: with four items, positions 0 to 2
        // show the divider and position 3 hides it.
        boolean isBottom = getItemPosition(item) < getItemCount() - 1;
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        ImageView ivLine = helper.getView(R.id.iv_line);
        TextView tvText = helper.getView(R.id.tv_text);
        ivIcon.setSelected(item.isShow());
        tvText.setTextColor(Color.parseColor(item.isShow() ? "#2780ff" : "#a2a3b7"));
        tvText.setText(item.getName());
        ivLine.setVisibility(isBottom ? View.VISIBLE : View.GONE);
    }
}
