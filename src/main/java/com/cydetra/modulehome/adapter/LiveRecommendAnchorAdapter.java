/*
 * Binds at most two recommended-anchor cards side by side, each with a fixed width of 154dp and
 * horizontal margins computed from the real screen width. One card is centred. Two cards get equal
 * outer gaps and a middle gap made of two halves. The getItemCount override enforces the two-card
 * cap, and convert depends on it: the margin math only handles one or two cards, and position
 * parity picks which side gets the full gap. Each card shows a cover, an avatar, a nickname, an
 * optional video-quality badge and an optional fan count with an icon.
 */
package com.cydetra.modulehome.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.data.live.LiveDetailEntityV4;
import com.core.lib.common.data.live.VideoType;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.NumberFormat;
import com.core.lib.utils.ScreenUtils;
import com.core.lib.utils.StringParser;
import com.cydetra.modulehome.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class LiveRecommendAnchorAdapter extends BaseQuickAdapter<LiveDetailEntityV4.RecommendAnchorBean, BaseViewHolder> {

    public LiveRecommendAnchorAdapter(@Nullable List<LiveDetailEntityV4.RecommendAnchorBean> data) {
        super(R.layout.main_item_anchor_recommend2, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveDetailEntityV4.RecommendAnchorBean item) {

        // Example: a 1080px-wide screen at 3x density gives itemWidth = 462px. One card gets
        // (1080-462)/2 = 309px on each side. Two cards give (1080-924)/3 = 52px, so the gaps read
        // 52 | 26+26 | 52.
        int screenWidth = ScreenUtils.getRealScreenWidth(getContext());
        // Used only for its parity, which tells the first card (even) from the second (odd).
        int pos = getItemPosition(item);
        //条目宽度
        int  itemWidth = DensityUtil.dp2px(154);
        View outView = helper.getView(R.id.ll_root);
        // The cast requires the parent to be a RecyclerView. Every branch below writes both the
        // left and right margins, so a recycled view never keeps margins from its previous
        // position.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) outView.getLayoutParams();
        if (getItemCount() == 1) {
            // Float division followed by an int cast truncates, so an odd leftover drops one
            // pixel.
            int magens = (int) ((screenWidth - itemWidth) * 1.0f / 2);
            layoutParams.leftMargin =magens;
            layoutParams.rightMargin = magens;

        } else {
            //两条数据间距
            int magens = (int) ((screenWidth - (itemWidth * 2)) * 1.0f / 3);
            // With an odd gap the two integer halves lose a pixel in the middle; a 53px gap gives
            // outer gaps of 53 and a middle of 26+26=52.
            if (pos % 2 == 0) {
                layoutParams.leftMargin = magens;
                layoutParams.rightMargin =magens / 2;
            } else {
                layoutParams.leftMargin = magens / 2;
                layoutParams.rightMargin = magens;
            }

        }
        layoutParams.width = itemWidth;
        // Reassigning the mutated params requests a new layout, so the new width and margins take
        // effect.
        outView.setLayoutParams(layoutParams);

        ImageView ivAnchor = helper.getView(R.id.iv_anchor);
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        TextView tvNick = helper.getView(R.id.tv_nick);
        TextView tvVideoType = helper.getView(R.id.tv_video_type);
        TextView tvFollowNum = helper.getView(R.id.tv_follow_num);

        // The raw type string is parsed to an int and mapped to a display name; an empty name
        // hides the badge.
        String videoType = VideoType.name(StringParser.parseInt(item.getVideoType()));
        if (TextUtils.isEmpty(videoType)) {
            tvVideoType.setVisibility(View.GONE);
        } else {
            tvVideoType.setText(videoType);
            tvVideoType.setVisibility(View.VISIBLE);
            // The background is chosen by substring. A name that matches none of the three markers
            // hides the badge, even though its text was already set.
            if(videoType.contains("标清")){
                tvVideoType.setBackgroundResource(com.cydetra.moduleres.R.drawable.ic_live_video_biaoqing);
            }else if(videoType.contains("高清")){
                tvVideoType.setBackgroundResource(com.cydetra.moduleres.R.drawable.ic_live_video_gaoqing);
            }else if(videoType.contains("蓝光")){
                tvVideoType.setBackgroundResource(com.cydetra.moduleres.R.drawable.ic_live_video_languang);
            }else{
                tvVideoType.setVisibility(View.GONE);
            }

        }

        ImgLoadUtil.loadImageWithPlaceholder(getContext(), item.getLiveImage(), ivAnchor,com.cydetra.moduleres.R.drawable.liebiao_bg);
        ImgLoadUtil.loadAvatarImage(ivAnchor.getContext(), item.getLiveHeadImage(), ivPhoto);
        // An empty fan value hides both the count and the animation icon. Otherwise both are
        // shown, with the count parsed as a long and formatted.
        if (TextUtils.isEmpty(item.getFans())) {
            tvFollowNum.setVisibility(View.GONE);
            helper.setVisible(R.id.voiceAnimationView, false);
        } else {
            tvFollowNum.setText(NumberFormat.formatLargeCount(StringParser.parseLong(item.getFans())));
            tvFollowNum.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.voiceAnimationView, true);
            ImgLoadUtil.loadResourceImage(getContext(), com.cydetra.moduleres.R.drawable.icon_live_white, (ImageView) helper.getView(R.id.voiceAnimationView));
        }
        tvNick.setText(item.getNickname());

        // These two views are hidden on every bind in this card.
        helper.setVisible(R.id.iv_follow_hint, false);
        helper.setVisible(R.id.tv_name, false);
    }


    @Override
    public int getItemCount() {
        // Data may hold more than two anchors, but only the first two are bound. Because convert
        // compares this value with 1, the centred layout applies only when data holds exactly one
        // item.
        int count = getData().size();
        if (count > 2) {
            count = 2;
        }
        return count;
    }


}
