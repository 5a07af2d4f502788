/*
 * Binds search-history entries into the same item_search layout as the suggestion list, reusing
 * SearchGuessData.
 */
package com.cydetra.modulehome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.entity.SearchGuessData;

import java.util.List;

/**
 * 用户搜索历史
 */
public class SearchHistoryAdapter extends BaseQuickAdapter<SearchGuessData, BaseViewHolder> {

    public SearchHistoryAdapter(List<SearchGuessData> list) {
        super(R.layout.item_search, list);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchGuessData item) {
        // Only the name is set, so the text colour comes from the layout.
        helper.setText(R.id.tv_search, item.name);
    }
}
