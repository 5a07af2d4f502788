/*
 * Describes one match event, either parsed by Gson from a push or built locally with the
 * twelve-argument constructor. It carries the team flag, type and event ids, three-language team
 * names, home and away numbers and two timestamps. These sit on top of PushBean's match fields.
 */
package com.core.lib.common.data.push;

import com.google.gson.annotations.SerializedName;

public class EventBean extends PushBean {
    /**
     * Starts at 22 in both constructors. Because Gson builds the object through the no-arg
     * constructor, it stays 22 when the payload has no eventType. setEventType replaces it.
     */
    @SerializedName("eventType")
    public int eventType = 22;
    @SerializedName("team")
    public int team;
    @SerializedName("typeId")
    public int typeId;
    @SerializedName("eventId")
    public long eventId;
    @SerializedName("totalNum")
    public int totalNum;

    @SerializedName("homeTeamName")
    public String homeTeamName;
    @SerializedName("enHomeTeamName")
    public String enHomeTeamName;
    @SerializedName("awayTeamName")
    public String awayTeamName;
    @SerializedName("enAwayTeamName")
    public String enAwayTeamName;
    @SerializedName("homeNum")
    public int homeNum;
    @SerializedName("awayNum")
    public int awayNum;
    /**
     * Both are longs, stored without any unit conversion.
     */
    @SerializedName("occurTime")
    public long occurTime;
    @SerializedName("matchTime")
    public long matchTime;
    @SerializedName("tcHostTeamName")
    public String tcHostTeamName;
    @SerializedName("tcAwayTeamName")
    public String tcAwayTeamName;



    public EventBean() {
    }

    /**
     * Argument order differs from field order, because each side's plain, tc and en names are
     * grouped, e.g. (id, team, home, tcHome, enHome, away, tcAway, enAway, ...). typeId, eventId
     * and totalNum stay 0, and sportId is not set.
     */
    public EventBean(int matchId, int team, String homeTeamName, String tcHostTeamName, String enHomeTeamName,
                     String awayTeamName, String tcAwayTeamName, String enAwayTeamName, int homeNum, int awayNum, long occurTime, long matchTime) {
        this.matchId = matchId;
        this.team = team;
        this.homeTeamName = homeTeamName;
        this.enHomeTeamName = enHomeTeamName;
        this.awayTeamName = awayTeamName;
        this.enAwayTeamName = enAwayTeamName;
        this.homeNum = homeNum;
        this.awayNum = awayNum;
        this.occurTime = occurTime;
        this.matchTime = matchTime;
        this.tcHostTeamName = tcHostTeamName;
        this.tcAwayTeamName = tcAwayTeamName;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getMatchId() {
        return matchId;
    }

}
