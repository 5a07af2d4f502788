/*
 * Pairs a parent CommunityPost, read from key parent, with a TopicComment page read from key son.
 * The getters return the fields unchanged, so either may be null.
 */
package com.cydetra.modulehome.entity;

import com.core.lib.common.data.entity.CommunityPost;
import com.google.gson.annotations.SerializedName;

public class TopicCommentGroup {

    @SerializedName("parent")
    public CommunityPost parentPost;

    @SerializedName("son")
    public TopicComment sonTopicComment;

    public CommunityPost getParentPost() {
        return parentPost;
    }

    public TopicComment getSonTopicComment() {
        return sonTopicComment;
    }
}
