package com.core.lib.common.widget.banner.holder;

/**
 * Gives MZBannerView a new holder for each page it creates.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
