/*
 * Holds the display data of one news list item in public fields, filled for example by
 * InfoNews.toInformationItemData; toFunctionItem extracts the comment and like counters into an
 * InfoFunctionItemData.
 */
package com.cydetra.modulenew.entity;

import com.core.lib.common.data.ImageInfo;
import com.core.lib.common.data.entity.UserInfoData;
import com.core.lib.common.widget.InfoFunctionItemData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InformationItemData {

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("showType")
    public int showType;
    @SerializedName("mediaType")
    public int mediaType;
    @SerializedName("gray")
    public boolean gray;
    @SerializedName("isTop")
    public boolean isTop;
    @SerializedName("commentCount")
    public int commentCount;
    @SerializedName("likeCount")
    public int likeCount;
    @SerializedName("isLike")
    public boolean isLike;

    @SerializedName("userInfoData")
    public UserInfoData userInfoData;

    @SerializedName("webShareUrl")
    public String webShareUrl;
    @SerializedName("playUrl")
    public String playUrl;
    @SerializedName("preview")
    public String preview;
    /**
     * When built by InfoNews.toInformationItemData this list is never null but may be empty.
     */
    @SerializedName("newsImgs")
    public List<ImageInfo> newsImgs;

    /**
     * Defaults to true and is not set by toInformationItemData.
     */
    @SerializedName("showUser")
    public boolean showUser = true;

    /**
     * Copies the three values at call time; later changes here do not reach the returned item.
     */
    public InfoFunctionItemData toFunctionItem() {
        InfoFunctionItemData itemData = new InfoFunctionItemData();
        itemData.commentCount = commentCount;
        itemData.likeCount = likeCount;
        itemData.isLike = isLike;
        return itemData;
    }
}
