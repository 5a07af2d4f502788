/*
 * Binds search suggestions by name into item_search and sets a fixed text colour on each row.
 */
package com.cydetra.modulehome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.entity.SearchGuessData;

import java.util.List;

/**
 * 搜索猜你想搜列表适配器
 */
public class SearchGuessAdapter extends BaseQuickAdapter<SearchGuessData, BaseViewHolder> {

    public SearchGuessAdapter(List<SearchGuessData> list) {
        super(R.layout.item_search, list);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchGuessData item) {
        // Set on each bind; SearchHistoryAdapter shares this layout but leaves the text colour at
        // the layout default.
        helper.setTextColor(R.id.tv_search, 0xFF8188A2);//#FF8188A2
        helper.setText(R.id.tv_search, item.name);
    }
}
