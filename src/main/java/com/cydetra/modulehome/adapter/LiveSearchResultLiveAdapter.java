/*
 * Binds live-room search results: cover image, host avatar, title, nickname and a formatted heat
 * count, all on a fixed card background.
 */
package com.cydetra.modulehome.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.StringUtils;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.entity.LiveSearchLive;

import java.util.List;

/**
 * 直播搜索结果列表
 */
public class LiveSearchResultLiveAdapter extends BaseQuickAdapter<LiveSearchLive, BaseViewHolder> {

    public LiveSearchResultLiveAdapter(List<LiveSearchLive> data) {
        super(R.layout.item_zhibo, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final LiveSearchLive item) {
        // A null item returns before anything is set, so the recycled view keeps its previous
        // content.
        if (item == null) {
            return;
        }
        helper.itemView.setBackgroundResource(com.cydetra.lib_common.R.drawable.bg_search_live_item);
        ImgLoadUtil.loadLiveImage(getContext(), item.getRoomImg(), (ImageView) helper.getView(R.id.iv_live_icon));
        ImgLoadUtil.loadAvatarImage(getContext(), item.getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_user_icon));
        helper.setText(R.id.tv_live_title, DefaultV.defaultString(item.getTitle()));
        helper.setText(R.id.tv_user_name, DefaultV.defaultString(item.getNickname()));
        helper.setText(R.id.tv_hot_num_top, StringUtils.formatWanCount(item.getAnchorHot()));
        // The heat text is set first; in this adapter library, setGone with false makes the view
        // visible.
        helper.setGone(R.id.tv_hot_num_top, false);
    }
}
