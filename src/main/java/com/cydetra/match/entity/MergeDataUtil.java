/*
 * Copies odds and period or penalty data from separate per-match responses onto schedule list
 * items, changing those items in place. The two list methods walk relatedMatches and then
 * recommendedMatches of a MatchRelateResponse. For each item they look up its matchId in the other
 * response's per-match map and pass each hit to mergeOdds or mergePeriodAndStats. A null argument
 * makes any of the methods return without changes.
 */
package com.cydetra.match.entity;

/**
 * 融合不同来源的赛事数据的工具
 */
public class MergeDataUtil {
    /**
     * 将赔率数据融合到赛事实体中
     */
    public static void mergeOdds(MatchOddsBean odds, MatchScheduleListItemBean scheduleListItemBean) {
        if (odds == null || scheduleListItemBean == null)
            return;

        // Stores this same odds object on the item, replacing any odds the item held before.
        scheduleListItemBean.odds = odds;
    }

    /**
     * 将阶段信息和统计数据融合到赛事实体中
     */
    public static void mergePeriodAndStats(MatchPeriodAndStatsBean periodAndStats, MatchScheduleListItemBean scheduleListItemBean) {
        if (periodAndStats == null || scheduleListItemBean == null)
            return;
        // Each field is overwritten only when the new value is non-null, so a response with no
        // penalty keeps the item's earlier penalty.
        if (periodAndStats.period != null)
            scheduleListItemBean.period = periodAndStats.period;
        if (periodAndStats.penalty != null)
            scheduleListItemBean.penalty = periodAndStats.penalty;
    }

    /**
     * 融合赔率列表到赛事列表response中
     */
    public static void mergeOddsList(MatchRelateResponse scheduleListResponse, MatchListOddsResponse oddsResponse) {
        if (scheduleListResponse == null || oddsResponse == null)
            return;
        if (scheduleListResponse.relatedMatches != null) {
            for (MatchScheduleListItemBean scheduleListItem : scheduleListResponse.relatedMatches) {
                if (scheduleListItem != null) {
                    // A null map is the same for every item, so break ends this list at its first
                    // non-null item, and the recommended loop then breaks the same way.
                    if (oddsResponse.oddsByMatch == null)
                        break;
                    // An item whose matchId has no entry gets null here and keeps its current
                    // odds.
                    MatchOddsBean odds = oddsResponse.oddsByMatch.get(scheduleListItem.matchId);
                    if (odds != null)
                        mergeOdds(odds, scheduleListItem);
                }
            }
        }
        if (scheduleListResponse.recommendedMatches != null) {
            for (MatchScheduleListItemBean scheduleListItem : scheduleListResponse.recommendedMatches) {
                if (scheduleListItem != null) {
                    if (oddsResponse.oddsByMatch == null)
                        break;
                    MatchOddsBean odds = oddsResponse.oddsByMatch.get(scheduleListItem.matchId);
                    if (odds != null)
                        mergeOdds(odds, scheduleListItem);
                }
            }
        }
    }

    /**
     * 融合阶段信息和统计数据列表到赛事列表response中
     */
    public static void mergePeriodAndStatsList(MatchRelateResponse scheduleListResponse, MatchListPeriodAndStatsResponse periodAndStatsResponse) {
        // The map is checked once up front, unlike mergeOddsList, which checks it inside its
        // loops.
        if (scheduleListResponse == null || periodAndStatsResponse == null || periodAndStatsResponse.periodAndStatsByMatch == null)
            return;
        if (scheduleListResponse.relatedMatches != null)
            for (MatchScheduleListItemBean scheduleListItem : scheduleListResponse.relatedMatches) {
                // Elements are not null-checked here, so every entry in both lists must be
                // non-null.
                MatchPeriodAndStatsBean periodAndStats = periodAndStatsResponse.periodAndStatsByMatch.get(scheduleListItem.matchId);
                if (periodAndStats != null)
                    mergePeriodAndStats(periodAndStats, scheduleListItem);
            }
        if (scheduleListResponse.recommendedMatches != null)
            for (MatchScheduleListItemBean scheduleListItem : scheduleListResponse.recommendedMatches) {
                MatchPeriodAndStatsBean periodAndStats = periodAndStatsResponse.periodAndStatsByMatch.get(scheduleListItem.matchId);
                if (periodAndStats != null)
                    mergePeriodAndStats(periodAndStats, scheduleListItem);
            }
    }
}
