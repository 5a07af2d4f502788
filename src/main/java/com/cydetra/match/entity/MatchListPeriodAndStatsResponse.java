/*
 * Holds period and penalty data per match, keyed by Integer match id; the no-arg constructor,
 * which emptyResponse uses, leaves the map null.
 */
package com.cydetra.match.entity;

import java.util.HashMap;

public class MatchListPeriodAndStatsResponse {
    public MatchListPeriodAndStatsResponse() {}
    public MatchListPeriodAndStatsResponse(HashMap<Integer, MatchPeriodAndStatsBean> _periodAndStatsByMatch) {
        periodAndStatsByMatch = _periodAndStatsByMatch;
    }

    public HashMap<Integer, MatchPeriodAndStatsBean> periodAndStatsByMatch;

    public void markEmpty(boolean empty) {

    }
}
