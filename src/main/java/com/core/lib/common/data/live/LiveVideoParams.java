/*
 * Carries what is needed to play a recorded live video: anchor, league, play and thumbnail URLs,
 * record id, title and user. It is filled through setters or Gson and is Serializable. Every
 * String getter returns "" instead of null.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveVideoParams implements Serializable {

    @SerializedName("anchorId")
    private String anchorId;
    /**
     * A primitive, so it reads 0 when the JSON lacks the key or it is never set.
     */
    @SerializedName("leagueId")
    private int leagueId;
    @SerializedName("playUrl")
    private String playUrl;
    /**
     * Has a setter but no getter in this class.
     */
    @SerializedName("recordId")
    private String recordId;
    @SerializedName("thumbUrl")
    private String thumbUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("userId")
    private String userId;

    public String getAnchorId() {
        return nullToEmpty(anchorId);
    }

    public int getLeagueId() {
        return leagueId;
    }

    public String getPlayUrl() {
        return nullToEmpty(playUrl);
    }

    public String getThumbUrl() {
        return nullToEmpty(thumbUrl);
    }

    public String getTitle() {
        return nullToEmpty(title);
    }

    public String getUserId() {
        return nullToEmpty(userId);
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Public and not final here, unlike the final nullToEmpty in the sibling classes, so a
     * subclass may override it.
     */
    public String nullToEmpty(String string) {
        return string == null ? "" : string;
    }
}
