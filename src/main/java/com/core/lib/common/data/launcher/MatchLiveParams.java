/*
 * Serializable arguments for opening a match detail page, passed by LiveLauncher under the
 * "params" extra. sportType picks which configured activity class opens, matchId must be non-zero,
 * and a non-zero flag or requestCode changes how the page starts. Gson keys equal the field names.
 * The getters return stored values unchanged, with no null-to-empty mapping.
 */
package com.core.lib.common.data.launcher;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * Description ：比赛直播详情跳转参数
 */

public class MatchLiveParams implements Serializable {
    /**
     * Intent flag bits added by createMatchLiveIntent when non-zero.
     */
    @SerializedName("flag")
    private int flag;
    /**
     * Values 1, 2, 3 and 5 each select a configured detail class; any other value means no intent
     * is built.
     */
    @SerializedName("sportType")
    private int sportType;
    /**
     * getMap returns this same reference, so callers that change it change this object. Java
     * serialization requires the stored map implementation to be Serializable as well.
     */
    @SerializedName("map")
    private Map<String, String> map;
    /**
     * launchMatchLive treats 0 as missing and does not open the page.
     */
    @SerializedName("matchId")
    private int matchId;
    @SerializedName("playType")
    private int playType;
    @SerializedName("startAnimUrl")
    private String startAnimUrl;
    @SerializedName("playUrl")
    private String playUrl;
    @SerializedName("from")
    private int from;
    @SerializedName("tabName")
    private String tabName;
    @SerializedName("muteStatus")
    private boolean muteStatus;
    @SerializedName("pauseStatus")
    private boolean pauseStatus;
    /**
     * Set explicitly to false, which is also the Java default.
     */
    @SerializedName("is45")
    private boolean is45 = false;
    @SerializedName("isOpenFullScreen")
    private boolean isOpenFullScreen;
    @SerializedName("type")
    private int type;
    //返回时带回参数
    @SerializedName("requestCode")
    private int requestCode;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getPlayType() {
        return playType;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getStartAnimUrl() {
        return startAnimUrl;
    }

    public void setStartAnimUrl(String startAnimUrl) {
        this.startAnimUrl = startAnimUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public boolean isIs45() {
        return is45;
    }

    public void setIs45(boolean is45) {
        this.is45 = is45;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public boolean isOpenFullScreen() {
        return isOpenFullScreen;
    }

    public void setOpenFullScreen(boolean openFullScreen) {
        isOpenFullScreen = openFullScreen;
    }

    public int getRequestCode() {
        return requestCode;
    }

}
