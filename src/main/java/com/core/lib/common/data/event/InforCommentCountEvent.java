/*
 * Immutable value carrying a reply count and a like state for one comment id, set once in the
 * constructor.
 */
package com.core.lib.common.data.event;

/**
 * 评论详情页关闭时回传的回复数与点赞状态
 */
public class InforCommentCountEvent {

    private final int count;
    private final int commentId;
    /**
     * A Boolean object rather than a boolean, so the sender can pass null.
     */
    private final Boolean liked;

    public InforCommentCountEvent(int count, int commentId, Boolean liked) {
        this.count = count;
        this.commentId = commentId;
        this.liked = liked;
    }

    public int getCount() {
        return count;
    }

    public int getCommentId() {
        return commentId;
    }

    public Boolean getLiked() {
        return liked;
    }
}
