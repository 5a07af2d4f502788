package com.cydetra.match.data.repository;

import com.cydetra.match.entity.MatchPeriodAndStatsEntity;
import com.cydetra.match.entity.MatchPeriodAndStatsEntityDao;

import java.util.List;

public class MatchPeriodAndStatsRepository {


    //保存数据
    synchronized public static void saveOrUpdate(MatchPeriodAndStatsEntity matchPeriodAndStatsEntity) {
        // The class lock serialises saves. The id of the first stored row with the same match id
        // is copied onto the entity before W. An entity with match id <= 0 never reaches W.
        try {
            List<MatchPeriodAndStatsEntity> data = DaoRepository.getPeriodAndStatsDao().R().i(MatchPeriodAndStatsEntityDao.Properties.MatchId.a(matchPeriodAndStatsEntity.getMatchId())).h();
            if (matchPeriodAndStatsEntity.matchId > 0) {
                if (data != null && data.size() > 0) {
                    matchPeriodAndStatsEntity.id = data.get(0).id;
                }
                DaoRepository.getPeriodAndStatsDao().W(matchPeriodAndStatsEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
