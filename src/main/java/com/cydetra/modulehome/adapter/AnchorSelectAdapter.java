/*
 * Binds an anchor selection row: the action label depends on the mode fixed at construction, and
 * the row shows the anchor's head image, nickname and description.
 */
package com.cydetra.modulehome.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.data.live.AnchorInfo2;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.modulehome.R;

import java.util.List;

public class AnchorSelectAdapter extends BaseQuickAdapter<AnchorInfo2, BaseViewHolder> {

    /**
     * Only "3" switches the action label to the replay text; any other value, including null,
     * shows the enter text.
     */
    public String mode = "0";

    public AnchorSelectAdapter(@Nullable List<AnchorInfo2> data,String mode) {
        super(R.layout.item_anchor_select_layout, data);
        this.mode  = mode;
    }

    @Override
    public void convert(BaseViewHolder helper, AnchorInfo2 item) {
        if (item == null) {
            return;
        }

        if ("3".equals(mode)){
            helper.setText(R.id.tv_enter,"回放");
        }else {
            helper.setText(R.id.tv_enter,"进入");
        }
        ImgLoadUtil.loadUserDefaultImage(getContext(), item.getHeadImageUrl(),(ImageView) helper.getView(R.id.iv_anchor));
        helper.setText(R.id.tv_name,item.getNickname());
        // An empty or null description falls back to the no-announcement text.
        helper.setText(R.id.tv_desc,TextUtils.isEmpty(item.getSystemDesc()) ? "暂无公告" : item.getSystemDesc());


    }
}
