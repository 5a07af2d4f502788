/*
 * RecyclerView adapter that renders each InfoShareBean as an icon and a label chosen from its
 * integer type, using the item_share_item_info layout. Clicks are reported through
 * BaseQuickAdapter's child-click mechanism on the ll_share_root_view container, which the dialog
 * listens to. The last row gets extra bottom spacing.
 */
package com.core.lib.common.sharesdk;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.app.config.BaseCommonConstant;
import com.cydetra.lib_common.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class InfoShareAdapter extends BaseQuickAdapter<InfoShareBean, BaseViewHolder> {

    public InfoShareAdapter(@Nullable List<InfoShareBean> data) {
        super(R.layout.item_share_item_info, data);
        // Registering the root view id is what makes taps reach the owner's
        // OnItemChildClickListener. Without it, the dialog's handler never fires.
        addChildClickViewIds(R.id.ll_share_root_view);
    }

    @Override
    public void convert(BaseViewHolder helper, InfoShareBean item) {
        // Null items leave the recycled view's previous icon, label and margin untouched.
        if (item == null) {
            return;
        }
        int type = item.getType();
        ImageView ivShareTypeIcon = helper.getView(R.id.iv_info_share_icon);
        TextView tvShareTypeLabel = helper.getView(R.id.tv_info_share_type);
        // Type values 1 to 7 and 11 each select a fixed drawable and a BaseCommonConstant label.
        // Any other type, such as 0 on a bean whose type was never set, falls to the default,
        // which reuses the zone icon with the UI_STRING_SHARE label.
        switch (type) {
            case 1:
                ivShareTypeIcon.setBackgroundResource(R.drawable.icon_info_share_weixin);
                tvShareTypeLabel.setText(BaseCommonConstant.UI_STRING_WECHAT_FRIENDS);
                break;
            case 2:
                ivShareTypeIcon.setBackgroundResource(R.drawable.icon_info_share_friend_circle);
                tvShareTypeLabel.setText(BaseCommonConstant.UI_STRING_WECHAT_MOMENTS);
                break;
            case 3:
                ivShareTypeIcon.setBackgroundResource(R.drawable.icon_info_share_qq);
                tvShareTypeLabel.setText(BaseCommonConstant.UI_STRING_QQ_FRIENDS);
                break;
            case 4:
                ivShareTypeIcon.setBackgroundResource(R.drawable.icon_info_share_zone);
                tvShareTypeLabel.setText(BaseCommonConstant.UI_STRING_QQ_ZONE);
                break;
            case 5:
                ivShareTypeIcon.setBackgroundResource(R.drawable.icon_info_share_weibo);
                tvShareTypeLabel.setText(BaseCommonConstant.UI_STRING_SINA_WEIBO);
                break;
            case 6:
                ivShareTypeIcon.setBackgroundResource(R.drawable.mian);
                tvShareTypeLabel.setText(BaseCommonConstant.UI_STRING_REPORT);
                break;
            case 7:
                ivShareTypeIcon.setBackgroundResource(R.drawable.icon_info_share_copy);
                tvShareTypeLabel.setText(BaseCommonConstant.UI_STRING_LINK);
                break;
            case 11:
                ivShareTypeIcon.setBackgroundResource(R.drawable.icon_info_share_more);
                tvShareTypeLabel.setText(BaseCommonConstant.UI_STRING_MORE);
                break;
            default:
                ivShareTypeIcon.setBackgroundResource(R.drawable.icon_info_share_zone);
                tvShareTypeLabel.setText(BaseCommonConstant.UI_STRING_SHARE);
                break;
        }
        // The margin is set on both branches because views are recycled. A view that once held the
        // last item would otherwise keep its 20dp margin.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.getView(R.id.ll_share_root_view).getLayoutParams();
        // With the dialog's six items, only the one at position 5 (type 11) gets the 20dp bottom
        // margin, converted to pixels for the screen density.
        if (getItemPosition(item) == getItemCount() - 1) {
            layoutParams.bottomMargin = DensityUtil.dp2px(20);
        } else {
            layoutParams.bottomMargin = 0;
        }
    }
}
