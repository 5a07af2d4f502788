/*
 * Renders share-channel rows in a RecyclerView, using the item_share_item_info layout. For each
 * row it maps an InfoShareBean's integer type to an icon background and a fixed label. Types 1 to
 * 5 take their icons from the lib_common resources, and type 6 takes its icon from this module.
 * After the icon and text are set, convert also adjusts the row root's bottom margin so that only
 * the final row gets extra space below it.
 */
package com.cydetra.match.widget.dialog;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.sharesdk.InfoShareBean;
import com.cydetra.match.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class FootballBattleShareAdapter extends BaseQuickAdapter<InfoShareBean, BaseViewHolder> {

    public FootballBattleShareAdapter(@Nullable List<InfoShareBean> data) {
        super(R.layout.item_share_item_info, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, InfoShareBean item) {
        // A null entry returns early, so the recycled row keeps its previous icon, label and
        // margin.
        if (item == null) return;

        int shareChannelType = item.getType();
        ImageView shareChannelIconIV = baseViewHolder.getView(R.id.iv_info_share_icon);
        TextView shareChannelNameTV = baseViewHolder.getView(R.id.tv_info_share_type);

        // A type outside 1 to 6 matches no case, so the icon and label keep whatever an earlier
        // binding of this recycled holder left there.
        switch (shareChannelType) {
            case 1:
                shareChannelIconIV.setBackgroundResource(com.cydetra.lib_common.R.drawable.icon_info_share_weixin);
                shareChannelNameTV.setText("微信好友");
                break;
            case 2:
                shareChannelIconIV.setBackgroundResource(com.cydetra.lib_common.R.drawable.icon_info_share_friend_circle);
                shareChannelNameTV.setText("朋友圈");
                break;
            case 3:
                shareChannelIconIV.setBackgroundResource(com.cydetra.lib_common.R.drawable.icon_info_share_qq);
                shareChannelNameTV.setText("QQ好友");
                break;
            case 4:
                shareChannelIconIV.setBackgroundResource(com.cydetra.lib_common.R.drawable.icon_info_share_zone);
                shareChannelNameTV.setText("QQ空间");
                break;
            case 5:
                shareChannelIconIV.setBackgroundResource(com.cydetra.lib_common.R.drawable.icon_info_share_weibo);
                shareChannelNameTV.setText("新浪微博");
                break;
            case 6:
                shareChannelIconIV.setBackgroundResource(R.drawable.ic_football_battle_img_save);
                shareChannelNameTV.setText("保存");
                break;
        }

        // The margin is written in both branches because holders are recycled: a row that was once
        // last would keep its 20dp margin unless it is reset to 0. For example, with six items
        // only the row at position 5 gets 20dp, converted to pixels by dp2px. The cast requires
        // the root view's layout params to be RecyclerView.LayoutParams.
        ViewGroup.MarginLayoutParams pLayoutParams = (RecyclerView.LayoutParams)baseViewHolder.getView(R.id.ll_share_root_view).getLayoutParams();
        if (getItemPosition(item) == getItemCount() - 1) {
            pLayoutParams.bottomMargin = DensityUtil.dp2px(20);
        } else {
            pLayoutParams.bottomMargin = 0;
        }
    }
}
