/*
 * Carries a post's content, image and video URLs, target `circleId`, `replyId` and `userId` in
 * public fields. `postImgLists` starts as an empty `ArrayList`, so image paths can be added
 * without a null check unless deserialized JSON replaces it.
 */
package com.cydetra.modulehome.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommunityNew {

    @SerializedName("content")
    public String content;

    @SerializedName("imgUrl")
    public String imgUrl;

    @SerializedName("videoUrl")
    public String videoUrl;

    /**
     *  发帖圈子id
     */
    @SerializedName("circleId")
    public long circleId;

    @SerializedName("replyId")
    public int replyId;

    @SerializedName("userId")
    public String userId;

    @SerializedName("postImgLists")
    public List<String> postImgLists = new ArrayList<>();
}
