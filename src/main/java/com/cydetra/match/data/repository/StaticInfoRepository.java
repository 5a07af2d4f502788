package com.cydetra.match.data.repository;

import com.cydetra.match.entity.MatchStaticInfoEntity;
import com.module.match.data.entity.MatchStaticInfoEntityDao;

import java.util.List;

public class StaticInfoRepository {

    /**
     * The first stored static info of the match, or null when none is stored.
     */
    public static MatchStaticInfoEntity getMatchStaticInfo(long matchId) {
        List<MatchStaticInfoEntity> data = DaoRepository.getStaticInfoDao().queryBuilder()
                .where(MatchStaticInfoEntityDao.Properties.MatchId.eq(matchId)).limit(1).list();
        return data.isEmpty() ? null : data.get(0);
    }
}
