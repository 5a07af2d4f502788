/*
 * Groups a parent comment with its child comments, read by Gson from the keys parent and
 * sonComments. Both getters return the fields as stored, so either may be null.
 */
package com.cydetra.modulehome.entity;

import com.google.gson.annotations.SerializedName;

public class SonCommentList {

    @SerializedName("parent")
    private CommitBean parentComment;

    @SerializedName("sonComments")
    private CommitBeanList sonComments;

    public CommitBean getParentComment() {
        return parentComment;
    }

    public CommitBeanList getSonComments() {
        return sonComments;
    }
}
