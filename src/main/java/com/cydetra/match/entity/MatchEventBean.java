/*
 * Holds one match's timeline events split by side, as Gson reads them from the keys matchId,
 * hostEvents and guestEvents. Each nested EventBean pairs an int eventId with an int time.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchEventBean {

    @SerializedName("matchId")
    public int matchId;

    @SerializedName("hostEvents")
    public List<EventBean> hostEvents;

    @SerializedName("guestEvents")
    public List<EventBean> guestEvents;


    /**
     * Each list prints through List.toString, which calls EventBean.toString for every item; a
     * null list prints as "null".
     */
    @Override
    public String toString() {
        return "MatchEventBean{" +
                "matchId=" + matchId +
                ", hostEvents=" + hostEvents +
                ", guestEvents=" + guestEvents +
                '}';
    }

    public static class EventBean{
        public int eventId;
        public int time;
        @Override
        public String toString() {
            return "EventBean{" +
                    "eventId=" + eventId +
                    ", time=" + time +
                    '}';
        }
    }
}
