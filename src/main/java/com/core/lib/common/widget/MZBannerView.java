/*
 * Shows a list of items as swipeable pages, with one indicator dot per item below them. setPages
 * builds the dots and an adapter whose page count is the list size, or 1000 times it when looping.
 * A modulo maps each page back to an item, and the page listener moves the selected dot by the
 * same modulo. start posts loopTask, which advances one page and reposts itself every delayedTime
 * ms. Set the indicator resources and canLoop before setPages, because the dots and the start page
 * are fixed there.
 */
package com.core.lib.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.core.lib.common.widget.banner.holder.MZHolderCreator;
import com.core.lib.common.widget.banner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a ViewPager of pages made by an MZHolderCreator, a row of indicator dots, and
 * autoplay every delayedTime ms once started. A looping banner repeats its pages many times and
 * starts in the middle so it can be swiped both ways.
 */
public class MZBannerView extends RelativeLayout {

    public enum IndicatorAlign {LEFT, CENTER, RIGHT}

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private static final int LOOP_TIMES = 1000;
    private final ViewPager viewPager;
    private final LinearLayout indicatorContainer;
    private final List<ImageView> indicators = new ArrayList<>();
    private int[] indicatorRes = {0, 0};
    private int delayedTime = 3000;
    private boolean canLoop = true;
    private List<?> pages = new ArrayList<>();
    /**
     * Reposts itself after every run. In this class only start's removeCallbacks removes it, so a
     * second start does not add a second chain.
     */
    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setClipToPadding(false);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(indicatorContainer, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < indicators.size(); i++) {
                    // Example with 3 dots: page 2501 gives 2501 % 3 = 2, so the third dot shows
                    // the selected resource and the others show the unselected one.
                    indicators.get(i).setImageResource(indicatorRes[i == position % indicators.size() ? 1 : 0]);
                }
            }
        });
    }

    public void setIndicatorRes(int unSelectRes, int selectRes) {
        indicatorRes = new int[]{unSelectRes, selectRes};
    }

    public void setIndicatorPadding(int left, int top, int right, int bottom) {
        indicatorContainer.setPadding(left, top, right, bottom);
    }

    public void setIndicatorAlign(IndicatorAlign align, int margin) {
        // Relies on the RelativeLayout params the constructor gave the container.
        LayoutParams lp = (LayoutParams) indicatorContainer.getLayoutParams();
        // The centering rule is removed first so that LEFT or RIGHT is not combined with it;
        // CENTER adds it back.
        lp.removeRule(CENTER_HORIZONTAL);
        lp.addRule(align == IndicatorAlign.LEFT ? ALIGN_PARENT_LEFT : align == IndicatorAlign.RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        indicatorContainer.setLayoutParams(lp);
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setViewpagerMagin(int left, int right) {
        viewPager.setPadding(left, 0, right, 0);
    }

    public void setViewPagerTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(false, transformer);
    }

    /**
     * Replaces the items and rebuilds the dots and the adapter. Each dot starts with the
     * unselected resource except the first.
     */
    @SuppressWarnings("unchecked")
    public <T> void setPages(List<T> list, MZHolderCreator creator) {
        pages = list;
        indicators.clear();
        indicatorContainer.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ImageView dot = new ImageView(getContext());
            // The padding is in raw pixels and is not scaled by density.
            dot.setPadding(6, 0, 6, 0);
            dot.setImageResource(indicatorRes[i == 0 ? 1 : 0]);
            indicators.add(dot);
            indicatorContainer.addView(dot);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // With 5 items and looping on, this reports 5000 pages.
                return canLoop ? pages.size() * LOOP_TIMES : pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // position is a page index, and the modulo turns it into an item index; for
                // example, page 2503 with 5 items gives item 3. A new holder is made for every
                // page.
                int real = position % pages.size();
                MZViewHolder<T> holder = creator.createViewHolder();
                View view = holder.createView(container.getContext(), real);
                holder.onBind(container.getContext(), real, (T) pages.get(real), view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Looping starts at page size * 500, which is always a multiple of size. For example, 5
        // items start at page 2500, which shows item 0 with 2500 pages on either side.
        viewPager.setCurrentItem(canLoop ? pages.size() * LOOP_TIMES / 2 : 0);
    }

    public void start() {
        // Removing the callback first keeps repeated calls down to one pending task. A banner that
        // does not loop does not autoplay.
        removeCallbacks(loopTask);
        if (canLoop) {
            postDelayed(loopTask, delayedTime);
        }
    }
}
