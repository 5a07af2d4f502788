package com.cydetra.match.data.repository;

import com.cydetra.match.entity.MatchPeriodAndStatsEntityDao;
import com.cydetra.match.entity.MatchStaticInfoEntityDao;

/**
 * Both getters go through DaoManager.getInstance(), so initInstance must run first or they throw
 * NullPointerException.
 */
public class DaoRepository {


    public static MatchPeriodAndStatsEntityDao getPeriodAndStatsDao() {
        return DaoManager.getInstance().getDaoSession().getMatchPeriodAndStatsEntityDao();
    }


    public static MatchStaticInfoEntityDao getStaticInfoDao() {
        return DaoManager.getInstance().getDaoSession().getMatchStaticInfoEntityDao();
    }


}
