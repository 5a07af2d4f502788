/*
 * Static shortcuts to the two DAOs on the shared session. Each call needs DaoManager.initInstance
 * to have run first, since otherwise getInstance returns null.
 */
package com.cydetra.match.data.repository;

import com.module.match.data.entity.MatchPeriodAndStatsEntityDao;
import com.module.match.data.entity.MatchStaticInfoEntityDao;

public class DaoRepository {


    public static MatchPeriodAndStatsEntityDao getPeriodAndStatsDao() {
        return DaoManager.getInstance().getDaoSession().periodAndStatsDao;
    }


    public static MatchStaticInfoEntityDao getStaticInfoDao() {
        return DaoManager.getInstance().getDaoSession().staticInfoDao;
    }


}
