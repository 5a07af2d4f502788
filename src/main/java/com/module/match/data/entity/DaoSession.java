/*
 * Gives one session its own Dao instances for the four match entity tables. The constructor copies
 * each table's configuration from the map DaoMaster built, sets the identity scope on that copy,
 * and builds the Dao from it. It then registers each Dao under its entity class, so the inherited
 * generic session methods can route an entity to its table.
 */
package com.module.match.data.entity;

import com.cydetra.match.entity.MatchExtendsEntity;
import com.cydetra.match.entity.MatchListItemEntity;
import com.cydetra.match.entity.MatchPeriodAndStatsEntity;
import com.cydetra.match.entity.MatchStaticInfoEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DaoSession类，是GreenDAO框架的核心类之一
 * 
 * 主要职责：
 * 1. 管理和提供所有实体类的DAO（数据访问对象）
 * 2. 处理数据库操作的会话管理
 */
public class DaoSession extends AbstractDaoSession {

    // 比赛扩展信息的配置对象，用于存储扩展信息表的DAO配置
    public final DaoConfig extendsConfig;
    // 比赛列表项的配置对象，用于存储列表表的DAO配置
    public final DaoConfig listItemConfig;
    // 比赛时间段和统计信息的配置对象，用于存储时间和统计信息表的DAO配置
    public final DaoConfig periodAndStatsConfig;
    // 比赛静态信息的配置对象，用于存储静态信息表的DAO配置
    public final DaoConfig staticInfoConfig;

    // 扩展信息表的数据访问对象，用于比赛扩展信息的CRUD操作
    public final MatchExtendsEntityDao extendsDao;
    // 列表表的数据访问对象，用于比赛列表项的CRUD操作
    public final MatchListItemEntityDao listItemDao;
    // 时间和统计信息表的数据访问对象，用于比赛时间段和统计信息的CRUD操作
    public final MatchPeriodAndStatsEntityDao periodAndStatsDao;
    // 静态信息表的数据访问对象，用于比赛静态信息的CRUD操作
    public final MatchStaticInfoEntityDao staticInfoDao;

    /**
     * 构造方法，初始化DaoSession并配置各个实体的DAO
     * 
     * @param db 数据库连接对象
     * @param type 标识域类型，用于控制对象实例的唯一性
     * @param daoConfigMap 包含所有DAO类配置信息的映射表
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // 获取各个DAO的配置信息，并设置标识域类型
        extendsConfig = daoConfigMap.get(MatchExtendsEntityDao.class).clone();
        // The config is cloned first because the map belongs to DaoMaster and is shared by every
        // session. Setting the scope on the clone keeps one session's cached entities apart from
        // another's.
        extendsConfig.initIdentityScope(type);

        listItemConfig = daoConfigMap.get(MatchListItemEntityDao.class).clone();
        listItemConfig.initIdentityScope(type);

        periodAndStatsConfig = daoConfigMap.get(MatchPeriodAndStatsEntityDao.class).clone();
        periodAndStatsConfig.initIdentityScope(type);

        staticInfoConfig = daoConfigMap.get(MatchStaticInfoEntityDao.class).clone();
        staticInfoConfig.initIdentityScope(type);

        // 初始化各个实体的DAO对象
        extendsDao = new MatchExtendsEntityDao(extendsConfig, this);
        // All configs must be ready before this point, since each Dao takes its config and this
        // session when it is constructed.
        listItemDao = new MatchListItemEntityDao(listItemConfig, this);
        periodAndStatsDao = new MatchPeriodAndStatsEntityDao(periodAndStatsConfig, this);
        staticInfoDao = new MatchStaticInfoEntityDao(staticInfoConfig, this);

        // 将DAO对象注册到实体类映射中，便于后续通过实体类查找对应的DAO
        registerDao(MatchExtendsEntity.class, extendsDao);
        // Without these entries, inherited calls such as insert(entity) could not find a Dao for
        // the entity's class.
        registerDao(MatchListItemEntity.class, listItemDao);
        registerDao(MatchPeriodAndStatsEntity.class, periodAndStatsDao);
        registerDao(MatchStaticInfoEntity.class, staticInfoDao);
    }
    
}
