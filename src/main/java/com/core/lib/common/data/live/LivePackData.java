/*
 * Represents one item of a user's gift pack as read by Gson, and implements the adapter library's
 * MultiItemEntity so list adapters can show it. Most string getters turn null into "" through
 * nullToEmpty, two use DefaultV.defaultString, and getSorted falls back to "0". Besides
 * articleType, the fields changed after parsing are count, selected and userStatus, each through
 * its setter. toGift copies the display fields into a Gift marked as a package gift.
 */
package com.core.lib.common.data.live;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

public class LivePackData implements MultiItemEntity {
    @SerializedName("animationUrl")
    private String animationUrl;
    @SerializedName("articleDesc")
    private String articleDesc;
    @SerializedName("articleId")
    private String articleId;
    @SerializedName("articleType")
    private int articleType;
    @SerializedName("bigAnimationUrl")
    private String bigAnimationUrl;
    @SerializedName("colorBarrageBottomUrl")
    private String colorBarrageBottomUrl;
    @SerializedName("colorBarrageLeftUrl")
    private String colorBarrageLeftUrl;
    @SerializedName("colorBarrageRightUrl")
    private String colorBarrageRightUrl;
    @SerializedName("colorBarrageBotColor")
    private String colorBarrageBotColor;
    @SerializedName("colorBarrageLogoUrl")
    private String colorBarrageLogoUrl;
    /**
     * Mutable through setCount, so a caller can update the held amount without parsing the item
     * again.
     */
    @SerializedName("count")
    private int count;
    @SerializedName("createdBy")
    private String createdBy;
    @SerializedName("createdDate")
    private String createdDate;
    @SerializedName("endDate")
    private String endDate;
    @SerializedName("giftMark")
    private int giftMark;
    @SerializedName("giftType")
    private int giftType;
    /**
     * Read from the JSON key "id" but stored as itemId; it has no getter.
     */
    @SerializedName("id")
    private int itemId;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("lastModifiedBy")
    private String lastModifiedBy;
    @SerializedName("lastModifiedDate")
    private String lastModifiedDate;
    @SerializedName("limitType")
    private int limitType;
    @SerializedName("logo")
    private String logo;
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private String price;
    @SerializedName("propType")
    private int propType;
    @SerializedName("remark")
    private String remark;
    @SerializedName("sorted")
    private String sorted;
    @SerializedName("startDate")
    private String startDate;
    @SerializedName("status")
    private int status;
    @SerializedName("type")
    private int type;
    @SerializedName("userId")
    private int userId;
    @SerializedName("userStatus")
    private int userStatus;
    @SerializedName("validCount")
    private int validCount;
    @SerializedName("validDays")
    private int validDays;
    @SerializedName("avatarFrameUrl")
    private String avatarFrameUrl;
    /**
     * Read from the JSON key "isSelect" and false by default. Callers change it through
     * setSelected.
     */
    @SerializedName("isSelect")
    private boolean selected = false;

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public String getAnimationUrl() {
        return nullToEmpty(animationUrl);
    }

    public String getArticleDesc() {
        return nullToEmpty(articleDesc);
    }

    public String getArticleId() {
        return nullToEmpty(articleId);
    }

    public int getArticleType() {
        return articleType;
    }

    public String getBigAnimationUrl() {
        return nullToEmpty(bigAnimationUrl);
    }

    /**
     * Uses DefaultV.defaultString, like getColorBarrageLogoUrl, while the other barrage getters
     * use nullToEmpty.
     */
    public String getColorBarrageBotColor() {
        return DefaultV.defaultString(colorBarrageBotColor);
    }

    public String getColorBarrageBottomUrl() {
        return nullToEmpty(colorBarrageBottomUrl);
    }

    public String getColorBarrageLeftUrl() {
        return nullToEmpty(colorBarrageLeftUrl);
    }

    public String getColorBarrageLogoUrl() {
        return DefaultV.defaultString(colorBarrageLogoUrl);
    }

    public String getColorBarrageRightUrl() {
        return nullToEmpty(colorBarrageRightUrl);
    }

    public int getCount() {
        return count;
    }

    public String getEndDate() {
        return nullToEmpty(endDate);
    }

    public int getGiftMark() {
        return giftMark;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getImgUrl() {
        return nullToEmpty(imgUrl);
    }

    public String getLogo() {
        return nullToEmpty(logo);
    }

    public String getName() {
        return nullToEmpty(name);
    }

    public String getPrice() {
        return nullToEmpty(price);
    }

    /**
     * TextUtils.isEmpty covers both null and "". Either gives "0", while any other value, such as
     * "3", is returned unchanged.
     */
    public String getSorted() {
        if (TextUtils.isEmpty(sorted)) {
            return "0";
        } else {
            return sorted;
        }
    }

    public int getUserStatus() {
        return userStatus;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The articleId fills both id and articleId, and is never null, since getArticleId applies
     * nullToEmpty. giftMark becomes text, for example 5 gives "5". price and count are not copied
     * into the Gift.
     */
    public Gift toGift() {
        Gift gift = new Gift();
        gift.setId(getArticleId() + "");
        gift.setGiftMark(getGiftMark() + "");
        gift.setImgUrl(getImgUrl());
        gift.setAnimationUrl(getAnimationUrl());
        gift.setPackageGIft(true);
        gift.setArticleId(getArticleId());
        gift.setBigAnimationUrl(getBigAnimationUrl());
        gift.setName(getName());
        return gift;
    }

    public final String nullToEmpty(String string) {
        return string == null ? "" : string;
    }

    /**
     * Always 0, so the adapter treats every pack item as the same view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

}
