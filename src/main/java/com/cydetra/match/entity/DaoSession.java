/*
 * Holds one greenDAO unit of work over the four match tables, built by DaoMaster.newSession from
 * the master's config map. The constructor first clones each DAO config and gives it the requested
 * identity scope. It then builds each DAO on its config and registers each DAO under its entity
 * class, and each step needs the one before it.
 */
package com.cydetra.match.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    public final DaoConfig matchExtendsEntityDaoConfig;
    public final DaoConfig matchListItemEntityDaoConfig;
    public final DaoConfig matchPeriodAndStatsEntityDaoConfig;
    public final DaoConfig matchStaticInfoEntityDaoConfig;

    public final MatchExtendsEntityDao matchExtendsEntityDao;
    public final MatchListItemEntityDao matchListItemEntityDao;
    public final MatchPeriodAndStatsEntityDao matchPeriodAndStatsEntityDao;
    public final MatchStaticInfoEntityDao matchStaticInfoEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The clone keeps the identity scope set here private to this session and leaves the
        // master's template config untouched for later sessions.
        matchExtendsEntityDaoConfig = daoConfigMap.get(MatchExtendsEntityDao.class).clone();
        matchExtendsEntityDaoConfig.initIdentityScope(type);

        matchListItemEntityDaoConfig = daoConfigMap.get(MatchListItemEntityDao.class).clone();
        matchListItemEntityDaoConfig.initIdentityScope(type);

        matchPeriodAndStatsEntityDaoConfig = daoConfigMap.get(MatchPeriodAndStatsEntityDao.class).clone();
        matchPeriodAndStatsEntityDaoConfig.initIdentityScope(type);

        matchStaticInfoEntityDaoConfig = daoConfigMap.get(MatchStaticInfoEntityDao.class).clone();
        matchStaticInfoEntityDaoConfig.initIdentityScope(type);

        // Each DAO is built on its initialised config and is handed this session, which ties the
        // DAO to this unit of work.
        matchExtendsEntityDao = new MatchExtendsEntityDao(matchExtendsEntityDaoConfig, this);
        matchListItemEntityDao = new MatchListItemEntityDao(matchListItemEntityDaoConfig, this);
        matchPeriodAndStatsEntityDao = new MatchPeriodAndStatsEntityDao(matchPeriodAndStatsEntityDaoConfig, this);
        matchStaticInfoEntityDao = new MatchStaticInfoEntityDao(matchStaticInfoEntityDaoConfig, this);

        // Registering by entity class lets the inherited generic methods, such as insert or load,
        // find the right DAO for an entity.
        registerDao(MatchExtendsEntity.class, matchExtendsEntityDao);
        registerDao(MatchListItemEntity.class, matchListItemEntityDao);
        registerDao(MatchPeriodAndStatsEntity.class, matchPeriodAndStatsEntityDao);
        registerDao(MatchStaticInfoEntity.class, matchStaticInfoEntityDao);
    }

    /**
     * Only two of the DAOs have getters; the others are reached through their public final fields.
     */
    public MatchPeriodAndStatsEntityDao getMatchPeriodAndStatsEntityDao() {
        return matchPeriodAndStatsEntityDao;
    }

    public MatchStaticInfoEntityDao getMatchStaticInfoEntityDao() {
        return matchStaticInfoEntityDao;
    }

}
