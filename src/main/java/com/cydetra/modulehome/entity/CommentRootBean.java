package com.cydetra.modulehome.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Header row above a comment list: the total count and the sort order (0 hottest first, 1
 * newest first), with the sort switch shown unless told otherwise.
 */
public class CommentRootBean implements MultiItemEntity {
    private final int itemType;
    private int sortType;
    private final int commentCount;
    private final boolean showSwitch;

    public CommentRootBean(int itemType, int sortType, int commentCount) {
        this(itemType, sortType, commentCount, true);
    }

    public CommentRootBean(int itemType, int sortType, int commentCount, boolean showSwitch) {
        this.itemType = itemType;
        this.sortType = sortType;
        this.commentCount = commentCount;
        this.showSwitch = showSwitch;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isShowSwitch() {
        return showSwitch;
    }
}
