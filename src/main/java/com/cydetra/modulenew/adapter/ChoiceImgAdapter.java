/*
 * Shows a list of picked images, one row per InfoPublishImgBean, loading each bean's Uri into the
 * row's image view and giving every row the same right margin. Taps on the delete icon are
 * registered as child clicks, so the host receives them through the base adapter's child-click
 * listener rather than the row click.
 */
package com.cydetra.modulenew.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.modulenew.R;
import com.cydetra.modulenew.entity.InfoPublishImgBean;

import java.util.List;

public class ChoiceImgAdapter extends BaseQuickAdapter<InfoPublishImgBean, BaseViewHolder> {

    public ChoiceImgAdapter(@Nullable List<InfoPublishImgBean> data) {
        super(R.layout.item_img_or_video_choice, data);
        addChildClickViewIds(R.id.iv_info_publish_del);
    }

    @Override
    public void convert(BaseViewHolder helper, InfoPublishImgBean item) {
        ImgLoadUtil.loadGxImage(getContext(), item.getUri().toString(), (ImageView) helper.getView(R.id.iv_img_multi_publish));
        // The cast assumes the row sits directly in a RecyclerView, and the 12dp margin is
        // reapplied on every bind so recycled rows keep the same spacing.
        ViewGroup.MarginLayoutParams params= (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        params.rightMargin= (int) helper.itemView.getResources().getDimension(com.cydetra.lib_common.R.dimen.dp_12);
        helper.itemView.setLayoutParams(params);
    }
}
