/*
 * Stores MatchPeriodAndStatsEntity objects as rows of a four-column SQLite table through
 * greenDAO's AbstractDao. The columns are a nullable auto-increment long key, a required integer
 * match id and two nullable text columns. createTable and dropTable manage the schema, and
 * bindValues copies an entity into a prepared statement. readEntity and readKey rebuild objects
 * from cursor rows. Every binding position and cursor offset depends on the column order fixed in
 * createTable, so a new or moved column must be changed in all of them together.
 */
package com.module.match.data.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cydetra.match.entity.MatchPeriodAndStatsEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MATCH_PERIOD_AND_STATS_ENTITY".
 */
public class MatchPeriodAndStatsEntityDao extends AbstractDao<MatchPeriodAndStatsEntity, Long> {

    public static final String TABLENAME = "MATCH_PERIOD_AND_STATS_ENTITY";

    /**
     * Properties of entity MatchPeriodAndStatsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 follow the column order in createTable and the cursor offsets in
         * readEntity. Only Id is marked as the primary key, and it maps to the "_id" column rather
         * than an upper-case name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MatchId = new Property(1, int.class, "matchId", false, "MATCH_ID");
        public final static Property PeriodJson = new Property(2, String.class, "periodJson", false, "PERIOD_JSON");
        public final static Property PenaltyJson = new Property(3, String.class, "penaltyJson", false, "PENALTY_JSON");
    }


    public MatchPeriodAndStatsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the same prefix goes into both the table and the index
        // statements, so running this against an existing schema does not fail on either one.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An ascending index on MATCH_ID is created after the table, so queries filtered by match
        // id can use the index.
        db.execSQL("CREATE TABLE " + constraint + "\"MATCH_PERIOD_AND_STATS_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MATCH_ID\" INTEGER NOT NULL ," + // 1: matchId
                "\"PERIOD_JSON\" TEXT," + // 2: periodJson
                "\"PENALTY_JSON\" TEXT);"); // 3: penaltyJson
        // 创建索引
        db.execSQL("CREATE INDEX " + constraint + "IDX_MATCH_PERIOD_AND_STATS_ENTITY_MATCH_ID ON \"MATCH_PERIOD_AND_STATS_ENTITY\" (\"MATCH_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATCH_PERIOD_AND_STATS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MatchPeriodAndStatsEntity entity) {
        // Clearing first matters when a statement is reused across entities: a slot skipped below
        // because its value is null stays SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Statement positions are 1-based, one more than the column index. A null id leaves
        // position 1 NULL so that SQLite assigns the next AUTOINCREMENT value on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // matchId comes from a primitive int and is bound without a null check, which matches its
        // NOT NULL column.
        stmt.bindLong(2, entity.getMatchId());
 
        String periodJson = entity.getPeriodJson();
        if (periodJson != null) {
            stmt.bindString(3, periodJson);
        }
 
        String penaltyJson = entity.getPenaltyJson();
        if (penaltyJson != null) {
            stmt.bindString(4, penaltyJson);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MatchPeriodAndStatsEntity entity) {
        // Performs the same bindings as the SQLiteStatement overload through greenDAO's Database
        // abstraction, so the two must be changed in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMatchId());
 
        String periodJson = entity.getPeriodJson();
        if (periodJson != null) {
            stmt.bindString(3, periodJson);
        }
 
        String penaltyJson = entity.getPenaltyJson();
        if (penaltyJson != null) {
            stmt.bindString(4, penaltyJson);
        }
    }

    @Override
    public Long getKey(MatchPeriodAndStatsEntity entity) {
        // A null entity yields a null key here rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MatchPeriodAndStatsEntity entity) {
        // The entity must be non-null. The result is true once an id is present, as after an
        // insert or a load.
        return entity.getId() != null;
    }

    @Override
    public MatchPeriodAndStatsEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, and the fields follow at
        // offset+0 to offset+3. For example, offset 4 reads id from column 4 and penaltyJson from
        // column 7. matchId is read without an isNull check because its column is NOT NULL.
        MatchPeriodAndStatsEntity entity = new MatchPeriodAndStatsEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // matchId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // periodJson
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // penaltyJson
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MatchPeriodAndStatsEntity entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets and null
        // handling as the constructor overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMatchId(cursor.getInt(offset + 1));
        entity.setPeriodJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPenaltyJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(MatchPeriodAndStatsEntity entity, long rowId) {
        // The row id returned by the insert becomes the entity's id, so a later update or delete
        // through the same object targets that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
