/*
 * Binds anchor search results as vertical cards showing an avatar, nickname, fan count, follow
 * state, optional level icon and a live or offline indicator. Margins depend on position: the
 * first card gets extra space on top and the last gets extra space at the bottom. Taps on the
 * follow button are not handled here. They go to the adapter's item-child-click listener with the
 * item's current position, and the host performs the follow action.
 */
package com.cydetra.modulehome.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.widget.FollowLayout;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.NumberFormat;
import com.core.lib.utils.StringParser;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.entity.LiveSearchAnchor;

import java.util.List;

/**
 * 直播主持人搜索结果列表
 */
public class LiveSearchResultAnchorAdapter extends BaseQuickAdapter<LiveSearchAnchor, BaseViewHolder> {

    public LiveSearchResultAnchorAdapter(List<LiveSearchAnchor> data) {
        super(R.layout.item_search_anchor, data);
    }

    /**
     * The position is looked up at click time, not at bind time, so it matches the current list.
     * Nothing happens if no child-click listener is set.
     */
    private void onAnchorChildClick(LiveSearchAnchor item, View v) {
        if (getOnItemChildClickListener() != null) {
            getOnItemChildClickListener().onItemChildClick(this, v, getItemPosition(item));
        }
    }

    @Override
    public void convert(BaseViewHolder helper, final LiveSearchAnchor item) {
        View itemView = helper.itemView;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Position 0 is tested first, so a one-item list gets the first-item margins (top 8dp,
        // bottom 0) and never the last-item ones.
        if(getItemPosition(item) == 0){//头尾item 边距
            layoutParams.setMargins(DisplayUtil.dp2px(11.5f), DisplayUtil.dp2px(8), DisplayUtil.dp2px(11.5f), DisplayUtil.dp2px(0));
        }else {
            if(getItemPosition(item) == getItemCount() - 1){//头尾item 边距
                // Last card: 5dp on top like the middle cards, plus 8dp at the bottom. The
                // horizontal margins are 11.5dp in every branch.
                layoutParams.setMargins(DisplayUtil.dp2px(11.5f), DisplayUtil.dp2px(5), DisplayUtil.dp2px(11.5f), DisplayUtil.dp2px(8));
            }else {
                layoutParams.setMargins(DisplayUtil.dp2px(11.5f), DisplayUtil.dp2px(5), DisplayUtil.dp2px(11.5f), 0);
            }
        }

        itemView.setLayoutParams(layoutParams);
        ImgLoadUtil.loadAvatarImage(getContext(), item.getHeadImageUrl(), (ImageView) helper.getView(R.id.headerImage));
        helper.setText(R.id.tvNickname, DefaultV.defaultString(item.getNickname()));
        // The fan string is parsed as a long and formatted, then appended to the fixed label.
        helper.setText(R.id.tvProfile, "粉丝数" + NumberFormat.formatLargeCount(StringParser.parseLong(item.getFans())));

        FollowLayout followLayout = helper.getView(R.id.layout_follow);
        followLayout.setTextTheme(1);
        // Only the exact string "1" marks the anchor as followed; null or any other value shows
        // the unfollowed state.
        followLayout.setSelected("1".equals(item.getAttention()));

        ImageView ivAnchorLevelIcon = helper.getView(R.id.iv_anchor_level_icon);//主持人等级
        // A null or empty level image URL hides the icon, so a recycled row never shows another
        // anchor's level.
        if (!TextUtils.isEmpty(item.getAnchorLevelImg())) {
            ivAnchorLevelIcon.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadSimpleImage(getContext(), item.getAnchorLevelImg(), ivAnchorLevelIcon);
        } else {
            ivAnchorLevelIcon.setVisibility(View.GONE);
        }

        View rlOnline = helper.getView(R.id.rlOnline);
        ImageView ivOnLine = helper.getView(R.id.ivOnLine);
        //在线状态：1 - 在直播间
        if ("1".equals(item.getLive())) {
            rlOnline.setBackgroundResource(com.cydetra.lib_common.R.drawable.bg_anchor_online_light);
            ImgLoadUtil.loadResourceImage(getContext(), com.cydetra.lib_common.R.drawable.icon_anchor_online_light, ivOnLine);
        } else {
            // Any value other than "1", null included, falls into the gray background and icon.
            rlOnline.setBackgroundResource(com.cydetra.lib_common.R.drawable.bg_anchor_online_gray);
            ImgLoadUtil.loadResourceImage(getContext(), com.cydetra.lib_common.R.drawable.icon_anchor_online_gray, ivOnLine);
        }

        // The listener is reattached on every bind, so a recycled view forwards taps for its
        // current item.
        followLayout.setOnClickListener(v -> onAnchorChildClick(item, v));//关注
    }
}
