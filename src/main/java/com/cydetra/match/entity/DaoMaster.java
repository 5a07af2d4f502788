/*
 * Sets up the greenDAO schema at version 1 for four match tables. The constructor registers each
 * DAO class, the open helpers create the tables when the database is first created, and newSession
 * hands the registered configs to a DaoSession. DevOpenHelper rebuilds the schema on a version
 * change instead of migrating it, so stored rows are lost.
 */
package com.cydetra.match.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * Called from OpenHelper.onCreate with ifNotExists false, so creation fails if any of the
     * tables already exists.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        MatchExtendsEntityDao.createTable(db, ifNotExists);
        MatchListItemEntityDao.createTable(db, ifNotExists);
        MatchPeriodAndStatsEntityDao.createTable(db, ifNotExists);
        MatchStaticInfoEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        MatchExtendsEntityDao.dropTable(db, ifExists);
        MatchListItemEntityDao.dropTable(db, ifExists);
        MatchPeriodAndStatsEntityDao.dropTable(db, ifExists);
        MatchStaticInfoEntityDao.dropTable(db, ifExists);
    }

    /**
     * Drops all tables on upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * A move from version 1 to 2, for example, drops all four tables and recreates them empty
         * through onCreate; nothing is carried over.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // The schema version 1 here must match the one passed to super in the DaoMaster
            // constructor.
            super(context, name, factory, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registerDaoClass call adds an entry to daoConfigMap, which DaoSession reads by DAO
     * class. A DAO left out here makes its lookup null and the session constructor fail.
     */
    public DaoMaster(Database db) {
        super(db, 1);
        registerDaoClass(MatchExtendsEntityDao.class);
        registerDaoClass(MatchListItemEntityDao.class);
        registerDaoClass(MatchPeriodAndStatsEntityDao.class);
        registerDaoClass(MatchStaticInfoEntityDao.class);
    }

    /**
     * Session scope caches loaded entities by key, so two loads of the same row within one session
     * give the same object.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
