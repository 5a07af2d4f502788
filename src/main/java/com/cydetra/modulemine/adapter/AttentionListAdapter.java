/*
 * Binds followed-user rows: avatar, nickname, a fans-count line and a follow button whose look
 * follows isAttention.
 */
package com.cydetra.modulemine.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.NumberFormat;
import com.core.lib.utils.StringParser;
import com.cydetra.mine.R;
import com.cydetra.modulemine.entity.AttentionItemData;

import java.util.List;

/**
 * 关注列表Adapter
 */
public class AttentionListAdapter extends BaseQuickAdapter<AttentionItemData, BaseViewHolder> {

    public AttentionListAdapter(@Nullable List<AttentionItemData> data) {
        super(R.layout.attend_list_item, data);
        // Registers tv_op for child clicks, so taps on the follow button reach the adapter's
        // child-click listener rather than the row listener.
        addChildClickViewIds(R.id.tv_op);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, AttentionItemData data) {
        ImgLoadUtil.loadAvatarImage(getContext(), data.getHeadImgUrl(), (ImageView) holder.getView(R.id.iv_user_icon));
        holder.setText(R.id.tv_user_name, data.getNickname());
        // The fans count arrives as a string. StringParser parses it to long and NumberFormat
        // shortens it, then the localized label is prefixed.
        holder.setText(R.id.tv_fan_count, AppUtils.getString(R.string.user_fans_num) + NumberFormat.formatLargeCount(StringParser.parseLong(data.getFansCount())));
        //是否关注，设置选择态，设置显示文案
        holder.getView(R.id.tv_op).setSelected(data.isAttention());
        // Followed rows get the selected state, white text and "已关注"; other rows get the
        // unselected state, #bac3d8 text and "+关注".
        String color = data.isAttention() ? "#ffffff" : "#bac3d8";
        holder.setTextColor(R.id.tv_op, Color.parseColor(color));
        String text = data.isAttention() ? "已关注" : "+关注";
        holder.setText(R.id.tv_op, text);


    }


}
