/*
 * Parses raw period and stats lines into a MatchListPeriodAndStatsResponse as an RxJava Function.
 * As a side effect it writes one MatchPeriodAndStatsEntity per match to
 * MatchPeriodAndStatsRepository, with period and penalty stored as JSON strings. A null or empty
 * input, a null parse result or an outer failure all end in emptyResponse(), so apply does not
 * return null.
 */
package com.cydetra.match.entity;

import com.core.lib.utils.JsonUtil;
import com.core.lib.utils.Logan;
import com.cydetra.match.data.repository.MatchPeriodAndStatsRepository;

import io.reactivex.functions.Function;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MatchListPeriodAndStatsResponseFunction implements Function<List<String>, MatchListPeriodAndStatsResponse> {
    @Override
    public MatchListPeriodAndStatsResponse apply(List<String> stringList) throws Exception {
        MatchListPeriodAndStatsResponse result = null;
        try {
            if (stringList == null || stringList.isEmpty()) {
                return emptyResponse();
            }
            PeriodAndStatsStringStreamParser parser = new PeriodAndStatsStringStreamParser(stringList);
            // A null result or a null map skips the save step entirely.
            result = parser.parseStoredLines();

            //保存到repository
            if (result != null && result.periodAndStatsByMatch != null) {
                Iterator<Map.Entry<Integer, MatchPeriodAndStatsBean>> itor = result.periodAndStatsByMatch.entrySet().iterator();
                while (itor.hasNext()) {
                    // The try is per entry: a failing entry is printed and skipped, and the loop
                    // goes on to save the rest.
                    try {
                        Map.Entry<Integer, MatchPeriodAndStatsBean> item = itor.next();
                        MatchPeriodAndStatsBean periodAndStats = item.getValue();
                        MatchPeriodAndStatsEntity periodAndStatsEntity = new MatchPeriodAndStatsEntity();
                        // The entity's Long id is never set here, so saveOrUpdate receives only
                        // matchId and the two JSON strings.
                        periodAndStatsEntity.setMatchId(periodAndStats.matchId);
                        periodAndStatsEntity.setPenaltyJson(JsonUtil.toJson(periodAndStats.penalty));
                        periodAndStatsEntity.setPeriodJson(JsonUtil.toJson(periodAndStats.period));
                        MatchPeriodAndStatsRepository.saveOrUpdate(periodAndStatsEntity);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logan.debug("scorelist--> MatchListPeriodAndStatsResponse, e=" + e);
        }
        // The parsed result is returned even when some entries failed to save.
        if (result == null) {
            result =  emptyResponse();
        }
        return result;
    }

    // new empty response
    public static MatchListPeriodAndStatsResponse emptyResponse() {
        MatchListPeriodAndStatsResponse res = new MatchListPeriodAndStatsResponse();
        res.markEmpty(true);
        return res;
    }
}
