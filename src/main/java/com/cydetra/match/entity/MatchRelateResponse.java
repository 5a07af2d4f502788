/*
 * Holds two lists of schedule items, related matches and recommended matches; the getters return
 * the stored lists, which stay null when they are never filled.
 */
package com.cydetra.match.entity;

import java.util.List;

public class MatchRelateResponse {

    public List<MatchScheduleListItemBean> relatedMatches;
    public List<MatchScheduleListItemBean> recommendedMatches;

    public List<MatchScheduleListItemBean> getRelatedMatches() {
        return relatedMatches;
    }

    public List<MatchScheduleListItemBean> getRecommendedMatches() {
        return recommendedMatches;
    }
}
