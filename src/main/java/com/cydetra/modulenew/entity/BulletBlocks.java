/*
 * Describes one bullet block parsed by Gson, with getters for its title and for its jump target:
 * type, id, url and sport id.
 */
package com.cydetra.modulenew.entity;

import com.google.gson.annotations.SerializedName;

public class BulletBlocks {
    /**
     * The JSON key id lands in blockId and title lands in blockTitle, which getTitle returns.
     */
    @SerializedName("id")
    private String blockId;
    @SerializedName("title")
    private String blockTitle;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("sportId")
    private String sportId;
    @SerializedName("matchId")
    private String matchId;
    @SerializedName("jumpType")
    private int jumpType;
    @SerializedName("jumpId")
    private String jumpId;
    @SerializedName("jumpUrl")
    private String jumpUrl;

    public String getJumpId() {
        return jumpId;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getSportId() {
        return sportId;
    }

    public String getTitle() {
        return blockTitle;
    }
}
