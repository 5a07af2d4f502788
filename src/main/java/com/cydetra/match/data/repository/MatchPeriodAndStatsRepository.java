package com.cydetra.match.data.repository;

import com.cydetra.match.entity.MatchPeriodAndStatsEntity;
import com.module.match.data.entity.MatchPeriodAndStatsEntityDao;

import java.util.List;

public class MatchPeriodAndStatsRepository {


    //保存数据
    synchronized public static void saveOrUpdate(MatchPeriodAndStatsEntity matchPeriodAndStatsEntity) {
        // The class lock serialises saves. The id of the first stored row with the same match id
        // is copied onto the entity before insertOrReplace. An entity with match id <= 0 never reaches it.
        try {
            List<MatchPeriodAndStatsEntity> data = DaoRepository.getPeriodAndStatsDao().queryBuilder().where(MatchPeriodAndStatsEntityDao.Properties.MatchId.eq(matchPeriodAndStatsEntity.getMatchId())).list();
            if (matchPeriodAndStatsEntity.matchId > 0) {
                if (data != null && data.size() > 0) {
                    matchPeriodAndStatsEntity.id = data.get(0).id;
                }
                DaoRepository.getPeriodAndStatsDao().insertOrReplace(matchPeriodAndStatsEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
