/*
 * Fills the legend under the football standings. Each promotion shows a coloured block holding its
 * English name and, next to it, a label with its Chinese name.
 */
package com.cydetra.moduledata.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.Promotion;

import java.util.List;

/**
 * @description 足球积分榜底部流程adapter
 */
public class IntegralScoreBottomAdapter extends BaseQuickAdapter<Promotion, BaseViewHolder> {

    public IntegralScoreBottomAdapter(@Nullable List<Promotion> data) {
        super(R.layout.view_match_flag, data);

    }

    @Override
    public void convert(BaseViewHolder help, Promotion bean) {
        // A null or unparsable colour clears the background to transparent, so a
        // recycled view does not keep its previous colour.
        View viewById = help.getView(R.id.bg_block);
        try {
            int color = Color.parseColor(bean.getPromotionColour());
            viewById.setBackgroundColor(color);
        } catch (Exception e) {
            viewById.setBackgroundColor(Color.TRANSPARENT);
        }
        // An empty English name is set to "" on purpose, so a recycled block does not keep older
        // text. bg_block is both the coloured view and the text target, so it must be a text view.
        if (!TextUtils.isEmpty(bean.getPromotionEnName())) {
            help.setText(R.id.bg_block, bean.getPromotionEnName());
        } else {
            help.setText(R.id.bg_block, "");
        }
        help.setText(R.id.tv_name, bean.getPromotionCnName());
    }
}
