/*
 * Shows an anchor's own community posts, reusing PostReleaseAdapter's binding and then adjusting
 * it per row. convert first lets the parent bind the post, then shows the avatar, indents the
 * header, shows the delete button only on the current user's posts and sets the row margins.
 * updateAuditStatus replaces the parent's audit badge hook with one that shows the review state
 * only to the post's author. Taps on the delete button reach the adapter's item child click
 * listener because its id is registered in the constructor.
 */
package com.cydetra.modulehome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.data.entity.CommunityPost;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.DisplayUtil;
import com.cydetra.modulehome.R;

import java.util.List;

/**
 * 主播个人圈子动态adapter
 */
public class AnchorDynamicPostAdapter extends PostReleaseAdapter {

    public AnchorDynamicPostAdapter(Context context, List<CommunityPost> data) {
        super(context, R.layout.item_anchor_dynamic_post_layout, data);
        addChildClickViewIds(com.cydetra.lib_common.R.id.layout_delete);
    }

    @Override
    public void convert(BaseViewHolder helper, CommunityPost item) {
        super.convert(helper, item);
        // Failures while adjusting the header are logged and swallowed, so the delete button and
        // margins below are still applied; the margin only changes when the header sits in a
        // RelativeLayout.
        try {
            helper.setGone(com.cydetra.lib_common.R.id.iv_user_head_info,false);
            View view = helper.getView(com.cydetra.lib_common.R.id.layout_user_header_info);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if(layoutParams instanceof  RelativeLayout.LayoutParams){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                params.setMarginStart((int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_14));
                view.setLayoutParams(params);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // setVisible false leaves the button invisible but still taking its space.
        helper.setVisible(com.cydetra.lib_common.R.id.layout_delete, isCurrentUser(item.getUserId()));
        View rlRoot = helper.getView(R.id.rl_root);
        // The cast expects rl_root to be the row's root view inside the RecyclerView.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rlRoot.getLayoutParams();
        int position = getItemPosition(item);
        // Only the first row gets the 6dp top gap; every row gets 7dp side margins and a 2px
        // bottom margin.
        if (position == 0) {
            layoutParams.setMargins(DisplayUtil.dip2px(7), DisplayUtil.dip2px(6), DisplayUtil.dip2px(7), 2);
        } else if (position == getItemCount() - 1) {
            layoutParams.setMargins(DisplayUtil.dip2px(7), DisplayUtil.dip2px(0), DisplayUtil.dip2px(7), 2);
        } else {
            layoutParams.setMargins(DisplayUtil.dip2px(7), DisplayUtil.dip2px(0), DisplayUtil.dip2px(7), 2);
        }
        rlRoot.setLayoutParams(layoutParams);
    }

    @Override
    public void updateAuditStatus(BaseViewHolder holder, CommunityPost item, int position) {
        TextView tvAudit = holder.getView(R.id.tv_audit);
        View ivShowBlock = holder.getView(com.cydetra.lib_common.R.id.ivShowBlock);
        // The badge shows only on the author's own posts; an unknown status uses the same image as
        // "1".
        if (isCurrentUser(item.getUserId())) {
            tvAudit.setVisibility(View.VISIBLE);
            if ("0".equals(item.status)) {//审核中
                tvAudit.setBackgroundResource(com.cydetra.moduleres.R.drawable.shz);
            } else if ("1".equals(item.status)) {//已通过
                tvAudit.setBackgroundResource(com.cydetra.moduleres.R.drawable.shtg);
            } else if ("2".equals(item.status)) {//审核失败
                tvAudit.setBackgroundResource(com.cydetra.moduleres.R.drawable.shsb);
            } else {
                tvAudit.setBackgroundResource(com.cydetra.moduleres.R.drawable.shtg);
            }
        } else {
            tvAudit.setVisibility(View.GONE);
        }
        if (ivShowBlock != null) {
            ivShowBlock.setVisibility(View.GONE);
        }
        holder.setGone(com.cydetra.lib_common.R.id.circleTag, true);
    }
}
