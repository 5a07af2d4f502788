/*
 * Gson model of one follow-list entry, also a MultiItemEntity so a multi-type adapter can choose a
 * layout per row. Most counts and several flags arrive as strings, while isAnchor, isAttention,
 * isAuthor, isFans and isMutualConcern are booleans. The string getters pass the raw field through
 * DefaultV.defaultString. setAttention and setFansCount change a row in place, and
 * AttentionListAdapter.convert reads the new values the next time the row is bound.
 */
package com.cydetra.modulemine.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

/**
 * 关注列表返回数据
 */
public class  AttentionItemData implements MultiItemEntity {
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("articleCount")
    private String articleCount;
    @SerializedName("background")
    private String background;
    @SerializedName("commentCount")
    private String commentCount;
    @SerializedName("continuousRed")
    private String continuousRed;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("dynamicCount")
    private String dynamicCount;
    /**
     * Kept as a string; AttentionListAdapter parses it to long before formatting.
     */
    @SerializedName("fansCount")
    private String fansCount; //粉丝数
    @SerializedName("favoriteCount")
    private String favoriteCount;
    @SerializedName("focusCount")
    private String focusCount;
    @SerializedName("focusUserId")
    private String focusUserId;
    @SerializedName("footprintCount")
    private String footprintCount;
    @SerializedName("headImgUrl")
    private String headImgUrl;
    @SerializedName("id")
    private String id;
    @SerializedName("informationCount")
    private String informationCount;
    /**
     * Checked first by getItemType, so an anchor is type 2 even when it is also an author.
     */
    @SerializedName("isAnchor")
    private boolean isAnchor;
    @SerializedName("isAttention")
    private boolean isAttention;
    @SerializedName("isAuthor")
    private boolean isAuthor;
    @SerializedName("isEditor")
    private String isEditor; //是否为编辑
    @SerializedName("isFans")
    private boolean isFans;
    @SerializedName("isMutualConcern")
    private boolean isMutualConcern;
    @SerializedName("isNewsAdmin")
    private String isNewsAdmin;
    /**
     * A string flag, compared with "1" in getItemType.
     */
    @SerializedName("isProphecyAuthor")
    private String isProphecyAuthor;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("sex")
    private String sex;
    @SerializedName("userId")
    private String userId;
    @SerializedName("personalDesc")
    private String personalDesc;
    @SerializedName("newsCommentCount")
    private String newsCommentCount;
    @SerializedName("newsFootprintCount")
    private String newsFootprintCount;
    @SerializedName("newsFavoriteCount")
    private String newsFavoriteCount;
    @SerializedName("weekCount")
    private String weekCount;

    @SerializedName("postCount")
    private String postCount; //帖子数量

    @SerializedName("weekResponseRate")
    private String weekResponseRate;//周回复率

    @SerializedName("weekWinCount")
    private String weekWinCount;


    @SerializedName("monthResponseRate")
    private String monthResponseRate;       //月回复率

    @SerializedName("quarterResponseRate")
    private   String quarterResponseRate;  //季回复率

    @SerializedName("numberOfLivePlaybacks")
    private   String numberOfLivePlaybacks;  //直播回放数量

    @SerializedName("platformLabel")
    private   String platformLabel;//平台标签

    @SerializedName("levelLabel")
    private   String levelLabel;   //等级标签

    @SerializedName("levelImg")
    private   String levelImg;   //等级标签Img

    @SerializedName("level")
    private   String level;   //等级

    @SerializedName("redNumber")
    private   String redNumber;

    @SerializedName("negativeNumber")
    private   String negativeNumber;

    @SerializedName("playBackQuantity")
    private   String playBackQuantity;//回顾数量

    @SerializedName("newCount")
    private   String newCount;

    @SerializedName("videoCount")
    private   String videoCount;//视频数量

    /**
     * Any deserialized value is replaced on every getItemType call, because that method recomputes
     * the type and stores it here.
     */
    @SerializedName("itemType")
    private int itemType = 1;

    @SerializedName("liveStatus")
    private String liveStatus;

    /**
     * Picks the type in a fixed priority: anchor gives 2, then author gives 4, then a
     * prophecy-author flag of "1" gives 3, else 1. Example: isAnchor false, isAuthor false and
     * isProphecyAuthor "1" gives 3; with isAuthor true as well it gives 4.
     */
    @Override
    public int getItemType() {

        if (isAnchor()) {
            itemType = 2;
        }else if(isAuthor()){
            itemType = 4;
        }else if ("1".equals(getProphecyAuthor())) {
            itemType = 3;
        } else {
            itemType = 1;
        }

        return itemType;
    }

    public String getFansCount() {
        return DefaultV.defaultString(fansCount);
    }

    public String getHeadImgUrl() {
        return DefaultV.defaultString(headImgUrl);
    }

    public boolean isAnchor() {
        return isAnchor;
    }

    public boolean isAttention() {
        return isAttention;
    }

    /**
     * Lets a follow toggle update the row locally; the adapter maps true to the selected, white
     * "已关注" state.
     */
    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    /**
     * Returns the string flag, not a boolean; callers compare it with "1", as getItemType does.
     */
    public String getProphecyAuthor() {
        return DefaultV.defaultString(isProphecyAuthor);
    }

    public String getNickname() {
        return DefaultV.defaultString(nickname);
    }

    public String getUserId() {
        return DefaultV.defaultString(userId);
    }

    public boolean isAuthor(){
        return isAuthor;
    }

}
