/*
 * Binds share entries to grid cells. Each item's order value becomes the icon's background
 * drawable, and isEnabled both marks the icon selected and switches the text from label to
 * content. A binding error is printed and leaves that cell partly bound.
 */
package com.core.lib.common.sharesdk;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydetra.lib_common.R;

import java.util.List;

public class TopicDetialShareAdapter extends BaseQuickAdapter<InfoShareBean, BaseViewHolder> {

    public TopicDetialShareAdapter(@Nullable List<InfoShareBean> data) {
        super(R.layout.item_share_item_topic_detial, data);
    }

    @Override
    public void convert(BaseViewHolder helper, InfoShareBean item) {
        // A null item returns early, so a reused cell keeps the values it last showed.
        if (item == null) {
            return;
        }
        try {
            ImageView imageView = helper.getView(R.id.iv_info_share_icon);
            TextView shareTxt = helper.getView(R.id.tv_info_share_type);

            imageView.setBackgroundResource(item.getOrder());
            imageView.setSelected(item.isEnabled());
            shareTxt.setText(item.isEnabled() ? item.getContent() : item.getLabel());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
