/*
 * Describes one row of a multi-type list: getItemType lets the adapter library choose the row's
 * layout, while args and commentSize carry extra int values for that row.
 */
package com.cydetra.modulenew.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class RootBean implements MultiItemEntity {

    @SerializedName("itemType")
    private int itemType = 0;
    @SerializedName("isSelectionShow")
    private boolean isSelectionShow = true;
    @SerializedName("commentSize")
    private int commentSize = 0;
    @SerializedName("args")
    private int args;
    @SerializedName("title")
    private String title;

    public  RootBean(int itemType, int args) {
        this.itemType = itemType;
        this.args = args;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getArgs() {
        return args;
    }

    public int getCommentSize() {
        return commentSize;
    }

    public void setArgs(int args) {
        this.args = args;
    }

    /**
     * Unlike the two-argument constructor, which leaves commentSize at 0, this one also sets it;
     * isSelectionShow stays true and title stays null either way.
     */
    public RootBean(int itemType, int args, int commentSize) {
        this.itemType = itemType;
        this.args = args;
        this.commentSize = commentSize;
    }
}
