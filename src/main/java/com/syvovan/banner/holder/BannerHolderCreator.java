package com.syvovan.banner.holder;

/**
 * Makes the holder that renders each page of a BannerView.
 */
public interface BannerHolderCreator<T, VH extends BaseBannerHolder<? super T>> {
    VH onCreateBannerHolder();
}
