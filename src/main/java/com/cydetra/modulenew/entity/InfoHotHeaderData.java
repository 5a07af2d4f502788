/*
 * Groups the banner list, bullet blocks and special blocks of a header, read through getters;
 * InfoHotList extends it with news data.
 */
package com.cydetra.modulenew.entity;

import com.core.lib.common.data.live.CommonBannerInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfoHotHeaderData {

    @SerializedName("bannerList")
    private List<CommonBannerInfo> bannerList;
    @SerializedName("bulletBlocks")
    private List<BulletBlocks> bulletBlocks;
    @SerializedName("specialBlocks")
    private SpecialBlocks specialBlocks;


    /**
     * Stores the arguments as given, nulls included; each getter then returns its field unchanged,
     * so a key absent from the JSON reads back as null.
     */
    public InfoHotHeaderData(List<CommonBannerInfo> bannerList, List<BulletBlocks> bulletBlocks, SpecialBlocks specialBlocks) {
        this.bannerList = bannerList;
        this.bulletBlocks = bulletBlocks;
        this.specialBlocks = specialBlocks;
    }

    public List<CommonBannerInfo> getBannerList() {
        return bannerList;
    }

    public List<BulletBlocks> getBulletBlocks() {
        return bulletBlocks;
    }

    public SpecialBlocks getSpecialBlocks() {
        return specialBlocks;
    }
}
