/*
 * A single ViewPager fills the frame. setPages installs a new PagerAdapter over a snapshot of the
 * data; instantiateItem asks the creator for a fresh holder, inflates its layout, binds the item
 * and routes clicks to it, and destroyItem removes the page view.
 */
package com.syvovan.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvovan.banner.holder.BannerHolderCreator;
import com.syvovan.banner.holder.BaseBannerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of data shown in a ViewPager, one page per item, each rendered by a holder from the
 * creator.
 */
public class BannerView<T> extends FrameLayout {
    private final ViewPager viewPager;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Replaces the pages with one per item of data.
     */
    public void setPages(List<T> data, BannerHolderCreator<T, ? extends BaseBannerHolder<? super T>> creator) {
        // The list is copied, so later changes to the caller's list cannot change getCount under
        // the pager; a null list gives zero pages.
        List<T> pages = data == null ? new ArrayList<>() : new ArrayList<>(data);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key, so identity comparison
                // is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A new holder is made for every page instantiation; holders are not reused across
                // pages.
                BaseBannerHolder<? super T> holder = creator.onCreateBannerHolder();
                View page = LayoutInflater.from(container.getContext()).inflate(holder.getHolderResId(), container, false);
                T item = pages.get(position);
                holder.onBindData(page, item);
                // The position and item are captured when the page is built and are passed to the
                // holder on click.
                page.setOnClickListener(v -> holder.onPageClick(v, position, item));
                // The PagerAdapter contract requires the page to be added to the container before
                // instantiateItem returns it.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }
}
