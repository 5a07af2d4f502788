/*
 * Holds one process-wide DAO session over the SQLite database named match_db. initInstance must
 * run once with a Context before getInstance or DaoRepository is used, because getInstance returns
 * null until then.
 */
package com.cydetra.match.data.repository;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.module.match.data.entity.DaoMaster;
import com.module.match.data.entity.DaoSession;

public class DaoManager {
    public static volatile DaoManager instance;
    public DaoSession daoSession;
    public DaoMaster daoMaster;

    /**
     * The database is opened only while no instance exists, which holds when initInstance
     * constructs the first one.
     */
    public DaoManager(Context context) {
        if (instance == null) {
            SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(context, "match_db", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
            daoSession = daoMaster.newSession();
        }
    }

    public static DaoManager initInstance(Context context) {
        // Double-checked locking: the volatile field lets the outer check skip the lock once the
        // instance is set. The inner check stops two threads from each building an instance.
        if (null == instance) {
            synchronized (DaoManager.class) {
                if (null == instance) {
                    instance = new DaoManager(context);
                }
            }
        }
        return instance;
    }

    public static DaoManager getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }


}
