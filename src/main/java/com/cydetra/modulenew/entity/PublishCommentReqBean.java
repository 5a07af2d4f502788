/*
 * Carries the fields of a comment being published, and every one of them is a String bound to a
 * JSON key for Gson. Callers fill it through the setters, and a serializer turns it into the
 * request body. With Gson's default settings, fields left null are omitted from the output instead
 * of being written as null. Because even counts and ids are strings, setLikeCount("3") serializes
 * as "likeCount":"3", not as a number.
 */
package com.cydetra.modulenew.entity;

import com.google.gson.annotations.SerializedName;

public class PublishCommentReqBean {

    /**
     * replyId, type and userId can be set and are read back only through their getters; nothing in
     * the class ties replyId to mainCommentId, so callers set each one themselves.
     */
    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCommentType() {
        return commentType;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getId() {
        return id;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getMainCommentId() {
        return mainCommentId;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * videoUrl has no setter in this class, so it keeps a value only when the object was built by
     * deserialization; otherwise it stays null.
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setMainCommentId(String mainCommentId) {
        this.mainCommentId = mainCommentId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @SerializedName("commentType")
    private String commentType;
    @SerializedName("content")
    private String content;
    @SerializedName("createdBy")
    private String createdBy;
    @SerializedName("createdDate")
    private String createdDate;
    @SerializedName("id")
    private String id;
    /**
     * The three image URL fields have neither getter nor setter here, so on an object built by
     * calling code they stay null and, with default Gson settings, are left out of the JSON.
     */
    @SerializedName("imgUrl1")
    private String imgUrl1;
    @SerializedName("imgUrl2")
    private String imgUrl2;
    @SerializedName("imgUrl3")
    private String imgUrl3;
    @SerializedName("lastModifiedBy")
    private String lastModifiedBy;
    @SerializedName("lastModifiedDate")
    private String lastModifiedDate;
    @SerializedName("likeCount")
    private String likeCount;
    @SerializedName("mainCommentId")
    private String mainCommentId;
    @SerializedName("newsId")
    private String newsId;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("replyId")
    private String replyId;
    @SerializedName("type")
    private String type;
    @SerializedName("userId")
    private String userId;
    @SerializedName("videoUrl")
    private String videoUrl;

}
