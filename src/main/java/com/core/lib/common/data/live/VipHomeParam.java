/*
 * Bundles four string parameters into one Serializable object so it can be passed whole: anchor id
 * and name, chat id and tab name. Callers fill it through the setters.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VipHomeParam implements Serializable {

    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("tabName")
    private String tabName;
    @SerializedName("chatId")
    private String chatId;
    @SerializedName("anchorName")
    private String anchorName;

    /**
     * Setters exist for anchorId, anchorName and chatId. tabName has none, so it keeps whatever
     * deserialization gave it, or null.
     */
    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }
}
