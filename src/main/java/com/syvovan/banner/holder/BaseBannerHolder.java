package com.syvovan.banner.holder;

import android.view.View;

/**
 * One page of a BannerView: the layout it inflates and how the page's data is bound to it.
 */
public interface BaseBannerHolder<T> {
    int getHolderResId();

    void onBindData(View view, T data);

    default void onPageClick(View view, int position, T data) {
    }
}
