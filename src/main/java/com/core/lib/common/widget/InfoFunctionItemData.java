/*
 * Counts and like flag for the comment, like and share bar, with Gson keys matching the field
 * names. The empty constructor leaves the counts at 0 and isLike false, which the view shows as
 * text labels.
 */
package com.core.lib.common.widget;

import com.google.gson.annotations.SerializedName;

public class InfoFunctionItemData {
    @SerializedName("commentCount")
    public int commentCount;
    @SerializedName("likeCount")
    public int likeCount;
    @SerializedName("shareCount")
    public int shareCount;
    @SerializedName("isLike")
    public boolean isLike;

    public InfoFunctionItemData() {
    }

    public InfoFunctionItemData(int commentCount, int likeCount, int shareCount, boolean isLike) {
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.shareCount = shareCount;
        this.isLike = isLike;
    }
}
