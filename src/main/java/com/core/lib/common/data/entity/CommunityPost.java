package com.core.lib.common.data.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.core.lib.common.widget.textview.ExpandableStatusFix;
import com.core.lib.common.widget.textview.StatusType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A community post (or a reply to one) as the server sends it. imgUrl holds the picture urls
 * separated by commas; status and auditStatus are the review state ("0" pending, "1" passed,
 * "2" refused). itemType is the row kind in a topic detail list (0 the post, 1-3 a comment).
 */
public class CommunityPost implements VoteContainer, ExpandableStatusFix, MultiItemEntity {
    public String id;
    public String userId;
    public String nickname;
    public String headImgUrl;
    public String content;
    public String postDate;
    public String imgUrl;
    public String videoUrl;
    public String postImgUrl;
    public String webShareUrl;
    public String circleName;
    public String circleIcon;
    public String status;
    public String auditStatus;
    public int topicId;
    public int commentType;
    public int postType;
    public int sonNum;
    public int likeCount;
    public boolean isLike;
    public boolean isAttention;
    public int browseCount;
    public int itemType;
    public Vote vote;
    public CommunityPost latestPost;
    private transient StatusType expandStatus;

    public String getId() { return id; }

    public String getUserId() { return userId; }

    public String getContent() { return content; }

    public List<String> getImageUrls() {
        return TextUtils.isEmpty(imgUrl) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(imgUrl.split(",")));
    }

    /** The first picture, or "" when there is none. */
    public String getImageUrl() {
        List<String> urls = getImageUrls();
        return urls.isEmpty() ? "" : urls.get(0);
    }

    public String getVideoThumbUrl() { return postImgUrl; }

    public String getShareUrl() { return webShareUrl; }

    public String getAuditStatus() { return auditStatus; }

    public int getTopicId() { return topicId; }

    public int getCommentType() { return commentType; }

    public void setPostType(int postType) { this.postType = postType; }

    public int getCommentCount() { return sonNum; }

    public void setCommentCount(int count) { this.sonNum = count; }

    public int getLikeCount() { return likeCount; }

    public void setLikeCount(int likeCount) { this.likeCount = likeCount; }

    public boolean isLiked() { return isLike; }

    public void setLiked(boolean liked) { this.isLike = liked; }

    @Override
    public Vote getVote() { return vote; }

    @Override
    public void setVote(Vote vote) { this.vote = vote; }

    /** The post id, which a returned vote is matched against. */
    @Override
    public String getEmptyText() { return id; }

    @Override
    public void setStatus(StatusType status) { this.expandStatus = status; }

    @Override
    public StatusType getStatus() { return expandStatus; }

    @Override
    public int getItemType() { return itemType; }
}
