/*
 * Storage row for one match's period and penalty data, both held as JSON strings, with a boxed
 * Long id that is null until it is assigned. MatchListPeriodAndStatsResponseFunction builds it
 * through the no-arg constructor and setters, leaving id unset, before passing it to
 * MatchPeriodAndStatsRepository.
 */
package com.cydetra.match.entity;

public class MatchPeriodAndStatsEntity {
    public Long id;
    public int matchId;
    public String periodJson;
    public String penaltyJson;
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public int getMatchId() {
        return this.matchId;
    }
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }
    public String getPeriodJson() {
        return this.periodJson;
    }
    public void setPeriodJson(String periodJson) {
        this.periodJson = periodJson;
    }
    public String getPenaltyJson() {
        return this.penaltyJson;
    }
    public void setPenaltyJson(String penaltyJson) {
        this.penaltyJson = penaltyJson;
    }
    /**
     * Assigns all four fields as given, so a null id or null JSON string is stored as is.
     */
    public MatchPeriodAndStatsEntity(Long id, int matchId, String periodJson,
            String penaltyJson) {
        this.id = id;
        this.matchId = matchId;
        this.periodJson = periodJson;
        this.penaltyJson = penaltyJson;
    }
    public MatchPeriodAndStatsEntity() {
    }
}
