/*
 * Builds the four-table match schema at version 1 on top of greenDAO. The constructor registers
 * each Dao class so that its configuration lands in daoConfigMap, and newSession hands that map to
 * a DaoSession. OpenHelper creates every table on a fresh database. DevOpenHelper handles a
 * version change by dropping and recreating the tables, so stored rows do not survive it.
 */
package com.module.match.data.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * DaoMaster类，负责初始化数据库并创建所有表
 * 
 * 这是GreenDAO框架中的核心类之一，它的主要职责是：
 * 1. 创建和管理所有数据表
 * 2. 创建DaoSession会话管理所有Dao对象的操作
 * 3. 提供数据库版本升级的基本策略
 */
public class DaoMaster extends AbstractDaoMaster {

    /** 创建所有表 */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // 创建核心表：比赛相关的各类实体表
        MatchExtendsEntityDao.createTable(db, ifNotExists);
        MatchListItemEntityDao.createTable(db, ifNotExists);
        MatchPeriodAndStatsEntityDao.createTable(db, ifNotExists);
        MatchStaticInfoEntityDao.createTable(db, ifNotExists);
    }

    /** 删除所有表 */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Each drop honours ifExists, so passing true lets this run on a database where some
        // tables were never created.
        MatchExtendsEntityDao.dropTable(db, ifExists);
        MatchListItemEntityDao.dropTable(db, ifExists);
        MatchPeriodAndStatsEntityDao.dropTable(db, ifExists);
        MatchStaticInfoEntityDao.dropTable(db, ifExists);
    }

    /** 创建新的DaoSession实例，用于所有Dao的会话管理 */
    @Override
    public DaoSession newSession() {
        // With Session scope, an entity loaded twice by key within one session comes back as the
        // same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /** 注册所有Dao，DaoSession从此处取得各表的配置 */
    public DaoMaster(Database db) {
        // The version 1 passed here must equal the one OpenHelper passes. Every Dao that
        // DaoSession looks up in daoConfigMap must be registered here, or its lookup returns null
        // and the session constructor fails on clone.
        super(db, 1);
        registerDaoClass(MatchExtendsEntityDao.class);
        registerDaoClass(MatchListItemEntityDao.class);
        registerDaoClass(MatchPeriodAndStatsEntityDao.class);
        registerDaoClass(MatchStaticInfoEntityDao.class);
    }

    /** 
     * 升级时删除并重建所有表的数据库帮助类
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /** 数据库升级时调用，当前版本仅简单地删除旧表并重建新表 */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The drop must come first, because onCreate creates tables without IF NOT EXISTS and
            // would fail on tables that already exist.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // 删除所有表
            DaoMaster.dropAllTables(db, true);
            // 重新创建所有表
            onCreate(db);
        }
    }

    /** 数据库操作帮助类，负责数据库创建和升级逻辑 */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /** 数据库创建时调用，负责创建所有表 */
        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate runs for a database that has no schema yet.
            Log.i("greenDAO", "Creating tables for schema version 1");
            // 创建所有定义的表
            DaoMaster.createAllTables(db, false);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 1);
        }
    }
}
