/*
 * A Gson-mapped comment of a news item or post that also serves directly as a list row, with
 * getItemType fixed at 1. parent nests the answered comment as another CommitBean, so a reply
 * carries its parent when serialized. Nickname, avatar, like state, like count, reply count and
 * parent have setters, so a shown row can be updated in place after a like or reply without
 * reloading.
 */
package com.cydetra.modulehome.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One comment of a news item or post, shown as a reply row (item type 1). The parent is the
 * comment it answers.
 */
public class CommitBean implements MultiItemEntity, Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("newsId")
    private String newsId;
    @SerializedName("userId")
    private String userId;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("headImg")
    private String headImg;
    @SerializedName("content")
    private String content;
    @SerializedName("createdDate")
    private String createdDate;
    @SerializedName("imgUrl1")
    private String imgUrl1;
    @SerializedName("imgUrl2")
    private String imgUrl2;
    @SerializedName("imgUrl3")
    private String imgUrl3;
    @SerializedName("videoUrl")
    private String videoUrl;
    @SerializedName("videoCoverUrl")
    private String videoCoverUrl;
    @SerializedName("likeCount")
    private int likeCount;
    /**
     * The JSON key isLike maps to the field liked, which is read through isLiked.
     */
    @SerializedName("isLike")
    private boolean liked;
    @SerializedName("replyCount")
    private int replyCount;
    @SerializedName("replyId")
    private String replyId;
    /**
     * A nested object of this same class; a chain of parents is serialized recursively along with
     * the reply.
     */
    @SerializedName("parent")
    private CommitBean parent;

    @Override
    public int getItemType() {
        // Every CommitBean gets the same row type, whatever its content or whether it has a
        // parent.
        return 1;
    }

    public int getId() {
        return id;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * The avatar getter reads headImg, while its setter keeps the JSON-side name setHeadImg.
     */
    public String getAvatar() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createdDate;
    }

    public String getImageUrl1() {
        return imgUrl1;
    }

    public String getImageUrl2() {
        return imgUrl2;
    }

    public String getImageUrl3() {
        return imgUrl3;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoThumb() {
        return videoCoverUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * likeCount and liked are set separately, so a caller toggling a like must update both;
     * nothing here keeps them consistent.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getReplyId() {
        return replyId;
    }

    public CommitBean getParent() {
        return parent;
    }

    /**
     * Sets the same parent field that getParent returns.
     */
    public void setReplyComment(CommitBean parent) {
        this.parent = parent;
    }
}
