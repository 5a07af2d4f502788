/*
 * Binds live-room cards, all from one layout. When layoutMode is 1, the first item becomes a wide
 * feature card with a channel tip and the hot count at the bottom; every other card is compact,
 * with the count at the top. Each branch sets every view it changes, so a recycled card never
 * keeps the other style.
 */
package com.cydetra.modulehome.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.data.live.ZhiBoData;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.StringUtils;
import com.cydetra.modulehome.R;

/**
 * 直播列表适配器
 */
public class ZhiBoAdapter extends BaseQuickAdapter<ZhiBoData, BaseViewHolder> {
    //为 1 时首项以大图样式展示
    public int layoutMode;
    /**
     * Used only in the first card's tip text, as in "<channelName>直播"; a null value prints as
     * "null直播".
     */
    public String channelName;

    /**
     * The layout argument is stored as layoutMode; every card still uses item_zhibo.
     */
    public ZhiBoAdapter(int layout,String channelName) {
        super(R.layout.item_zhibo);
        this.layoutMode=layout;
        this.channelName=channelName;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ZhiBoData data) {
        // The feature style needs both layoutMode 1 and the item being at position 0.
        if(layoutMode==1&&getItemPosition(data)==0){
            helper.setGone(R.id.tv_top_tip, false);
            helper.setGone(R.id.tv_hot_num_top, true);
            helper.setGone(R.id.tv_hot_num_bottom, false);

            helper.setText(R.id.tv_top_tip, channelName+"直播");
            helper.setText(R.id.tv_hot_num_bottom, StringUtils.formatWanCount(data.anchorHot));

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) helper.getView(R.id.iv_live_icon).getLayoutParams();
            // The cover's aspect ratio is width to height: 351:198 for the feature card and 170:95
            // for compact cards.
            layoutParams.dimensionRatio = "351:198";

            ViewGroup.LayoutParams userIconParams = helper.getView(R.id.iv_user_icon).getLayoutParams();
            // The avatar is 30dp on the feature card and 26dp otherwise, converted to pixels.
            userIconParams.width=DisplayUtil.dip2px(30.0F);
            userIconParams.height=DisplayUtil.dip2px(30.0F);
        }else{
            helper.setGone(R.id.tv_hot_num_bottom, true);
            helper.setText(R.id.tv_hot_num_top, StringUtils.formatWanCount(data.anchorHot));
            helper.setGone(R.id.tv_hot_num_top, false);
            helper.setGone(R.id.tv_top_tip, true);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) helper.getView(R.id.iv_live_icon).getLayoutParams();
            layoutParams.dimensionRatio = "170:95";

            ViewGroup.LayoutParams userIconParams = helper.getView(R.id.iv_user_icon).getLayoutParams();
            userIconParams.width=DisplayUtil.dip2px(26.0F);
            userIconParams.height=DisplayUtil.dip2px(26.0F);
        }

        // Cover, avatar, title and name are bound the same way for both styles.
        ImgLoadUtil.loadLiveImage(getContext(), data.roomImg, (ImageView) helper.getView(R.id.iv_live_icon));
        ImgLoadUtil.loadUserDefaultImage(getContext(), data.headImageUrl, (ImageView) helper.getView(R.id.iv_user_icon));
        helper.setText(R.id.tv_live_title, data.title);
        helper.setText(R.id.tv_user_name, data.nickName);
    }
}
