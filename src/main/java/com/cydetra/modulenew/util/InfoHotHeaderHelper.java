/*
 * Builds the header of the hot-news list from a single inflated layout. It fills a banner carousel
 * and a scrolling ticker of bullet titles, then sets the top margin of the special block by
 * whether the ticker is visible. Finally it replaces any existing header on the adapter. Each
 * banner page is drawn by a BannerViewHolder, which loads a sized image and shifts the title clear
 * of the indicator dots. A banner tap routes through ARouter to the video or text detail page.
 * Null or empty lists hide their section instead of failing.
 */
package com.cydetra.modulenew.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.common.data.live.CommonBannerInfo;
import com.core.lib.common.widget.MZBannerView;
import com.core.lib.common.widget.banner.holder.MZViewHolder;
import com.core.lib.common.widget.banner.transformer.ScaleInTransformer;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.ScreenUtils;
import com.core.lib.utils.StringParser;
import com.cydetra.modulenew.R;
import com.cydetra.modulenew.adapter.InfoNewsListAdapter;
import com.cydetra.modulenew.entity.BulletBlocks;
import com.cydetra.modulenew.entity.SpecialBlocks;

import java.util.List;

/**
 * 资讯-热点列表-头部view帮助类
 *
 */
public class InfoHotHeaderHelper {

    /**
     * Any exception is printed and swallowed. The old header is removed only after the new one is
     * fully built, so a failure leaves the previous header in place.
     */
    public static void setupHeader(InfoNewsListAdapter adapter, Context context, List<CommonBannerInfo> banners, List<BulletBlocks> bulletList, SpecialBlocks specialBlocks) {
        try {
            View headerView = View.inflate(context, R.layout.item_head_view, null);
            //banner
            setupBanner(context, banners, headerView);
            boolean bulletRunVisible = setupBulletRun(context, bulletList, headerView);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.findViewById(R.id.rv_special).getLayoutParams();
            // The cast requires rv_special to sit in a LinearLayout; otherwise the exception lands
            // in the catch. -2dp pulls the special block up under a visible ticker, and 4dp spaces
            // it when the ticker is gone.
            layoutParams.topMargin = bulletRunVisible ? DisplayUtil.dip2px(-2) : DisplayUtil.dip2px(4);

            // Removing all headers before adding at index 0 keeps exactly one header, however
            // often this is called.
            adapter.removeAllHeaderView();
            adapter.addHeaderView(headerView, 0);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The indicator settings are applied even when the banner ends up hidden.
     */
    public static void setupBanner(Context context, List<CommonBannerInfo> bannerList, View headerView) {
        MZBannerView banner = headerView.findViewById(R.id.convenientBanner);
        banner.setIndicatorRes(com.cydetra.moduleres.R.drawable.indicator_info_hots_news_normal, com.cydetra.moduleres.R.drawable.indicator_info_hots_news);//normal, selected
        banner.setIndicatorPadding(0, DisplayUtil.dp2px(3), 0, 0);
        banner.setIndicatorAlign(MZBannerView.IndicatorAlign.RIGHT, DisplayUtil.dip2px(12));
        if (bannerList == null || bannerList.isEmpty()) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            // Pages advance every 5000 ms.
            banner.setDelayedTime(5000);
            // With a single banner there is no looping and there are no indicator dots. With two
            // or more, both are on.
            banner.setCanLoop(bannerList.size() > 1);
            banner.setIndicatorVisible(bannerList.size() > 1);
            // The holder factory gets the whole list so that clicks can look up the banner by
            // index.
            banner.setPages(bannerList, () -> createBannerHolder(bannerList));
            banner.setViewpagerMagin(DisplayUtil.dip2px(6), DisplayUtil.dip2px(6));
            // ScaleInTransformer gets a scale of 0.8 and a 5dp value, and the 6dp margins set just
            // above space the neighbouring pages.
            banner.setViewPagerTransformer(new ScaleInTransformer(0.800f, DisplayUtil.dip2px(5)));
            banner.start();
        }
    }

    public static MZViewHolder createBannerHolder(List<CommonBannerInfo> bannerList) {
        // The list size becomes the holder's count, which sizes the title margin in onBind.
        return new BannerViewHolder(bannerList.size(), (v, index)->onBannerItemClick(bannerList, v, index));
    }

    public static void onBannerItemClick(List<CommonBannerInfo> bannerList, View view, int position) {
        // position is used directly as a list index and must be in range 0 to size minus 1.
        CommonBannerInfo data = bannerList.get(position);
        String routePath;
        // mediaType "1" opens the video page. Anything else opens a text page chosen by API level
        // as in Consts. The link is sent as the news id, and NEWS_TYPE tells whether it is a video.
        if ("1".equals(data.getMediaType())) {
            routePath = "/NEW/NewsVideoDetailActivity";
        } else {
            routePath = Build.VERSION.SDK_INT > 21 ? "/NEW/NewsTextDetailActivity" : "/NEW/NewsTextDetailActivityLollipop";
        }
        ARouter.getInstance().build(routePath).withString("NEWS_ID", data.getLink())
                .withBoolean("NEWS_TYPE", "1".equals(data.getMediaType()))
                .withString("IS_REVIEW", "2")
                .navigation();
    }

    /**
     * createView stores the image and title views in fields that onBind then uses, so createView
     * must run before onBind on the same holder.
     */
    public static class BannerViewHolder implements MZViewHolder<CommonBannerInfo> {

        public ImageView imageView;
        public TextView titleView;
        public int count;
        public MZBannerView.BannerPageClickListener listener;
        public int screenWidth;

        public BannerViewHolder(int count, MZBannerView.BannerPageClickListener listener) {
            this.count = count;
            this.listener = listener;
            // Screen width is read once when the holder is built and is not refreshed later.
            this.screenWidth = ScreenUtils.getScreenWidth();
        }

        @Override
        public View createView(Context context, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_banner_item, null);
            imageView = view.findViewById(R.id.banner_image);
            titleView = view.findViewById(R.id.tv_banner_title);
            return view;
        }

        @Override
        public void onBind(Context context, final int position, CommonBannerInfo data, View view) {
            // The image is screen width minus 24dp by 150dp. On a 1080px screen at density 3 that
            // is 1080 minus 72, giving 1008 by 450 pixels.
            int imageW = (int) (screenWidth - AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_24));
            int imageH = (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_150);
            ImgLoadUtil.loadResizedImage(context, data.getDescription(), imageView, com.cydetra.lib_common.R.drawable.icon_default_hor, imageW, imageH);
            if (titleView.getLayoutParams() != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                // Reserves 17dp per indicator dot plus 12dp on the right. For 3 banners at density
                // 3 that is 3 × 51 + 36 = 189 px, so the title does not run under the dots.
                lp.rightMargin = count * DisplayUtil.dip2px(17) + DisplayUtil.dip2px(12);
                titleView.setLayoutParams(lp);
            }
            titleView.setText(data.getTitle());
            // The click goes through onImageClick, which passes the stored imageView rather than
            // the clicked view to the listener.
            imageView.setOnClickListener(v->onImageClick(position, v));
        }

        private void onImageClick(final int position, View v) {
            if (listener != null) {
                listener.onPageClick(imageView, position);
            }
        }
    }

    /**
     * Returns whether the ticker is shown; setupHeader uses the result to choose the special block
     * margin.
     */
    public static boolean setupBulletRun(Context context, List<BulletBlocks> data, View headerView) {
        LinearLayout hot_run = headerView.findViewById(R.id.ll_hot_run);
        ViewFlipper viewFlipper = headerView.findViewById(R.id.viewflipper);
        // Old ticker items are cleared first, so repeated calls do not stack entries.
        viewFlipper.removeAllViews();
        if (data == null || data.isEmpty()) {
            hot_run.setVisibility(View.GONE);
            return false;
        }
        hot_run.setVisibility(View.VISIBLE);
        viewFlipper.requestLayout();
        for (BulletBlocks bullet : data) {
            String content = bullet.getTitle();
            View viewFlipperItem = View.inflate(context, R.layout.header_view_flipper_run_item, null);
            TextView tvContent = viewFlipperItem.findViewById(R.id.tv_kill_push);
            // An empty or null title is shown as "----" so the ticker row is never blank.
            tvContent.setText(TextUtils.isEmpty(content) ? "----" : content);
            viewFlipper.addView(viewFlipperItem);
            // jump fields are read but not used
            bullet.getJumpId();
            bullet.getJumpUrl();
            bullet.getJumpType();
            StringParser.parseInt(bullet.getJumpId());
            StringParser.parseInt(bullet.getSportId());
        }
        // Auto flipping starts only with two or more items, so one item stays still.
        viewFlipper.setAutoStart(data.size() > 1);
        return true;
    }
}
