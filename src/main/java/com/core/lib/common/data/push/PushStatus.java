/*
 * Holds a match status push on top of PushBean: a status, a status code, a description and the
 * time played. The fields are private, with getters for all but statusDesc, which is only visible
 * through toString.
 */
package com.core.lib.common.data.push;

import com.google.gson.annotations.SerializedName;

public class PushStatus extends PushBean {

    @SerializedName("status")
    private int status;
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("statusDesc")
    private String statusDesc;
    @SerializedName("timePlayed")
    private long timePlayed;

    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    @Override
    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getSportId() {
        return sportId;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusCode() {
        return statusCode;
    }



    public long getTimePlayed() {
        return timePlayed;
    }

    /**
     * Prints matchId first, then the inherited time and type strings, sportId and the four status
     * fields. statusDesc is quoted, so a null value shows as statusDesc='null'.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("PushStatus{");
        sb.append("matchId=").append(matchId);
        sb.append(", ts=").append(ts);
        sb.append(", dataTime=").append(dataTime);
        sb.append(", uiShowTime=").append(uiShowTime);
        sb.append(", dataType=").append(dataType);
        sb.append(", sportId=").append(sportId);
        sb.append(", status=").append(status);
        sb.append(", statusCode=").append(statusCode);
        sb.append(", statusDesc='").append(statusDesc).append('\'');
        sb.append(", timePlayed=").append(timePlayed);
        sb.append('}');
        return sb.toString();
    }
}
