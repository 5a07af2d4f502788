/*
 * Holds one ad entry's text, colors, position, link and browse type from JSON. Every string getter
 * goes through DefaultV.defaultString, and the hidden flag has a setter.
 */
package com.core.lib.common.data.live;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

public class LiveAd {

    @SerializedName(value = "content")
    private String content;
    @SerializedName(value = "position")
    private String position;
    @SerializedName(value = "url")
    private String url;
    /**
     * Stays false when the key is missing; setHidden lets callers flip it after parsing, and
     * isHidden reads it back.
     */
    @SerializedName(value = "isHidden")
    private boolean isHidden;
    @SerializedName(value = "bgColor")
    private String bgColor;
    @SerializedName(value = "ftColor")
    private String ftColor;
    @SerializedName(value = "browseType")
    private String browseType;

    public String getBgColor() {
        return DefaultV.defaultString(bgColor);
    }

    public String getBrowseType() {
        return DefaultV.defaultString(browseType);
    }

    public String getContent() {
        return DefaultV.defaultString(content);
    }

    public String getFtColor() {
        return DefaultV.defaultString(ftColor);
    }

    public String getPosition() {
        return DefaultV.defaultString(position);
    }

    public String getUrl() {
        return DefaultV.defaultString(url);
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }
}
