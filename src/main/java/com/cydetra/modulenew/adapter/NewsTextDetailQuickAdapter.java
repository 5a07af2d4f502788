/*
 * Reuses the video detail list adapter for text articles and registers one extra row type, 3, for
 * the related-articles title; convert hands every other row type to the parent.
 */
package com.cydetra.modulenew.adapter;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydetra.modulenew.R;

import java.util.List;

/**
 * 文字资讯详情列表：视频详情的条目，另加相关资讯的标题行（类型 3）。
 */
public class NewsTextDetailQuickAdapter extends NewsVideoDetailQuickAdapter {

    public NewsTextDetailQuickAdapter(List<MultiItemEntity> data, Context context) {
        super(data, context);
        addItemType(3, R.layout.item_news_detail_articles_header);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Type 3 rows bind no data, so they show the header layout as inflated.
        if (item.getItemType() != 3) {
            super.convert(helper, item);
        }
    }
}
