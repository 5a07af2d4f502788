package com.cydetra.match.entity;

/**
 * Support vote of a match: each side's share in percent, and the side (1 host, 2 guest) the user voted for when voted is 1.
 */
public class MatchSurvey {
    private int hostPercent;
    private int guestPercent;
    private int voteSide;
    private int voted;

    public int getHostPercent() {
        return hostPercent;
    }

    public int getGuestPercent() {
        return guestPercent;
    }

    public int getVoteSide() {
        return voteSide;
    }

    public int getVoted() {
        return voted;
    }
}
