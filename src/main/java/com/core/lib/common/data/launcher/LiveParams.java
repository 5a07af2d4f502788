/*
 * Serializable holder for the arguments of opening a live room; LiveLauncher puts it under the
 * "params" intent extra and ParamsUtil reads it back by type. Each @SerializedName key equals its
 * field name, so Gson JSON uses the Java names. The anchorId and tabName getters turn null into an
 * empty string.
 */
package com.core.lib.common.data.launcher;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description ：用户跳入直播间时 所需要的参数都放在这里
 *
 */
public class LiveParams implements Serializable {
    /**
     * Must be non-empty, or LiveLauncher shows a toast and opens nothing.
     */
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("from")
    private int from;
    /**
     * Non-zero makes LiveLauncher use startActivityForResult with this code.
     */
    @SerializedName("requestCode")
    private int requestCode;//返回时带回参数
    /**
     * Intent flag bits that LiveLauncher adds when the value is non-zero; 0 adds none.
     */
    @SerializedName("flag")
    private int flag;
    @SerializedName("tabName")
    private String tabName;
    @SerializedName("muteStatus")
    private boolean muteStatus;
    @SerializedName("pauseStatus")
    private boolean pauseStatus;
    @SerializedName("isOpenFullScreen")
    private boolean isOpenFullScreen;
    @SerializedName("type")
    private int type;
    @SerializedName("enterSource")
    private String enterSource;

    public boolean isOpenFullScreen() {
        return isOpenFullScreen;
    }

    public void setOpenFullScreen(boolean openFullScreen) {
        isOpenFullScreen = openFullScreen;
    }


    public void setMuteStatus(boolean muteStatus) {
        this.muteStatus = muteStatus;
    }

    public void setPauseStatus(boolean pauseStatus) {
        this.pauseStatus = pauseStatus;
    }

    public void setEnterSource(String enterSource) {
        this.enterSource = enterSource;
    }

    public LiveParams() {
    }

    public LiveParams(String anchorId) {
        this.anchorId = anchorId;
    }

    public LiveParams(String anchorId, String tabName) {
        this.anchorId = anchorId;
        this.tabName = tabName;
    }

    /**
     * Returns "" for null and the input unchanged otherwise, so getAnchorId and getTabName never
     * return null.
     */
    public String nullToEmpty(String str) {
        if (str == null) {
            return "";
        } else {
            return str;
        }
    }

    public String getAnchorId() {
        return nullToEmpty(anchorId);
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getTabName() {
        return nullToEmpty(tabName);
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
