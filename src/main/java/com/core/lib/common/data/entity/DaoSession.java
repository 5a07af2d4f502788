/*
 * Builds one session's UserInfoDao from a clone of the master's configuration, so the identity
 * scope set here stays with this session, and registers it for UserInfo.
 */
package com.core.lib.common.data.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    public final DaoConfig userInfoDaoConfig;
    public final UserInfoDao userInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,DaoConfig> daoConfigMap){
        super(db);
        // A map lacking UserInfoDao makes get return null, and this clone call then throws.
        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        registerDao(UserInfo.class, userInfoDao);
    }

}
