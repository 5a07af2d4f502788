/*
 * Maps MatchExtendsEntity objects to rows of the MATCH_EXTENDS_ENTITY SQLite table through
 * greenDAO's AbstractDao, keyed by a Long row id. The static createTable and dropTable build the
 * schema SQL, and Properties gives each column's position and name. d and e bind an entity's
 * values to statement positions 1 to 13 in column order. S, T and U read the same columns back,
 * starting at a cursor offset. After an insert, e0 stores the new row id in the entity, and t and
 * x read that key.
 */
package com.cydetra.match.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MATCH_EXTENDS_ENTITY".
 */
public class MatchExtendsEntityDao extends AbstractDao<MatchExtendsEntity, Long> {

    /**
     * The same name is hard-coded as a quoted literal in createTable and dropTable, so a rename
     * must change all three places.
     */
    public static final String TABLENAME = "MATCH_EXTENDS_ENTITY";

    /**
     * Properties of entity MatchExtendsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position, matching the column order in
         * createTable and the offsets read by S and T. Id is the only one flagged as the primary
         * key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MatchId = new Property(1, int.class, "matchId", false, "MATCH_ID");
        public final static Property HasAnchor = new Property(2, int.class, "hasAnchor", false, "HAS_ANCHOR");
        public final static Property AnchorId = new Property(3, String.class, "anchorId", false, "ANCHOR_ID");
        public final static Property AnchorImg = new Property(4, String.class, "anchorImg", false, "ANCHOR_IMG");
        public final static Property HasNews = new Property(5, int.class, "hasNews", false, "HAS_NEWS");
        public final static Property HasTips = new Property(6, int.class, "hasTips", false, "HAS_TIPS");
        public final static Property HasHot = new Property(7, int.class, "hasHot", false, "HAS_HOT");
        public final static Property HasLive = new Property(8, int.class, "hasLive", false, "HAS_LIVE");
        public final static Property HasVid = new Property(9, int.class, "hasVid", false, "HAS_VID");
        public final static Property JcRound = new Property(10, String.class, "jcRound", false, "JC_ROUND");
        public final static Property LastTime = new Property(11, long.class, "lastTime", false, "LAST_TIME");
        public final static Property HotValue = new Property(12, int.class, "hotValue", false, "HOT_VALUE");
    }


    public MatchExtendsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both the CREATE TABLE and the CREATE INDEX statements. With
        // ifNotExists true, a repeated call leaves an existing table and index in place instead of
        // SQLite rejecting them as already present.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The three TEXT columns and _id are the only columns without NOT NULL, which matches the
        // null checks in d, e, S and T. Because _id is INTEGER PRIMARY KEY AUTOINCREMENT,
        // inserting NULL there makes SQLite assign a new row id.
        db.b("CREATE TABLE " + constraint + "\"MATCH_EXTENDS_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MATCH_ID\" INTEGER NOT NULL ," + // 1: matchId
                "\"HAS_ANCHOR\" INTEGER NOT NULL ," + // 2: hasAnchor
                "\"ANCHOR_ID\" TEXT," + // 3: anchorId
                "\"ANCHOR_IMG\" TEXT," + // 4: anchorImg
                "\"HAS_NEWS\" INTEGER NOT NULL ," + // 5: hasNews
                "\"HAS_TIPS\" INTEGER NOT NULL ," + // 6: hasTips
                "\"HAS_HOT\" INTEGER NOT NULL ," + // 7: hasHot
                "\"HAS_LIVE\" INTEGER NOT NULL ," + // 8: hasLive
                "\"HAS_VID\" INTEGER NOT NULL ," + // 9: hasVid
                "\"JC_ROUND\" TEXT," + // 10: jcRound
                "\"LAST_TIME\" INTEGER NOT NULL ," + // 11: lastTime
                "\"HOT_VALUE\" INTEGER NOT NULL );"); // 12: hotValue
        // Add Indexes
        db.b("CREATE INDEX " + constraint + "IDX_MATCH_EXTENDS_ENTITY_MATCH_ID" +
                " ON \"MATCH_EXTENDS_ENTITY\"" +
                " (\"MATCH_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is named, because SQLite removes the MATCH_ID index together with its
        // table. Without ifExists, dropping a missing table is an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATCH_EXTENDS_ENTITY\"";
        db.b(sql);
    }

    /**
     * Clearing first matters when the statement is reused. A null id or null string is simply not
     * bound, and a cleared position counts as NULL, so no value left from a previous entity can
     * leak into this row.
     */
    @Override
    public final void d(SQLiteStatement stmt, MatchExtendsEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getExtraId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Positions follow the createTable column order: getType goes to position 2 (MATCH_ID),
        // getCreateTime to 12 (LAST_TIME) and getExtraCount to 13 (HOT_VALUE).
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getStatus());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(4, tag);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(5, label);
        }
        stmt.bindLong(6, entity.getPageIndex());
        stmt.bindLong(7, entity.getPageSize());
        stmt.bindLong(8, entity.getSortOrder());
        stmt.bindLong(9, entity.getLevel());
        stmt.bindLong(10, entity.getPriority());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(11, remark);
        }
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getExtraCount());
    }

    /**
     * Mirrors d for greenDAO's DatabaseStatement: the same getters go to the same positions, and a
     * null id or null string is again left unbound.
     */
    @Override
    public final void e(DatabaseStatement stmt, MatchExtendsEntity entity) {
        stmt.e();
 
        Long id = entity.getExtraId();
        if (id != null) {
            stmt.d(1, id);
        }
        stmt.d(2, entity.getType());
        stmt.d(3, entity.getStatus());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.b(4, tag);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.b(5, label);
        }
        stmt.d(6, entity.getPageIndex());
        stmt.d(7, entity.getPageSize());
        stmt.d(8, entity.getSortOrder());
        stmt.d(9, entity.getLevel());
        stmt.d(10, entity.getPriority());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.b(11, remark);
        }
        stmt.d(12, entity.getCreateTime());
        stmt.d(13, entity.getExtraCount());
    }

    /**
     * Gives null both for a null entity and for one whose getExtraId is still null, such as an
     * entity not yet inserted.
     */
    @Override
    public Long t(MatchExtendsEntity entity) {
        if(entity != null) {
            return entity.getExtraId();
        } else {
            return null;
        }
    }

    /**
     * Unlike t, this dereferences the entity directly, so the argument must not be null.
     */
    @Override
    public boolean x(MatchExtendsEntity entity) {
        return entity.getExtraId() != null;
    }

    /**
     * Builds a new entity from the 13 columns that start at offset, in createTable order. For
     * example, with offset 5, id comes from column 5 and hotValue from column 17. Only id and the
     * TEXT columns are checked with isNull.
     */
    @Override
    public MatchExtendsEntity S(Cursor cursor, int offset) {
        MatchExtendsEntity entity = new MatchExtendsEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // matchId
            cursor.getInt(offset + 2), // hasAnchor
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // anchorId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // anchorImg
            cursor.getInt(offset + 5), // hasNews
            cursor.getInt(offset + 6), // hasTips
            cursor.getInt(offset + 7), // hasHot
            cursor.getInt(offset + 8), // hasLive
            cursor.getInt(offset + 9), // hasVid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // jcRound
            cursor.getLong(offset + 11), // lastTime
            cursor.getInt(offset + 12) // hotValue
        );
        return entity;
    }
     
    /**
     * Uses the same column mapping as S but writes into an existing entity through its setters.
     * For example, column offset+1 goes to setType and offset+12 to setExtraCount.
     */
    @Override
    public void T(Cursor cursor, MatchExtendsEntity entity, int offset) {
        entity.setExtraId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setTag(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLabel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPageIndex(cursor.getInt(offset + 5));
        entity.setPageSize(cursor.getInt(offset + 6));
        entity.setSortOrder(cursor.getInt(offset + 7));
        entity.setLevel(cursor.getInt(offset + 8));
        entity.setPriority(cursor.getInt(offset + 9));
        entity.setRemark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateTime(cursor.getLong(offset + 11));
        entity.setExtraCount(cursor.getInt(offset + 12));
     }
    
    /**
     * Writes the row id produced by the insert into the entity and returns it as the key, so t and
     * x then report it.
     */
    @Override
    public final Long e0(MatchExtendsEntity entity, long rowId) {
        entity.setExtraId(rowId);
        return rowId;
    }
    
    /**
     * Reads only the key column at offset, giving null when that column is SQL NULL.
     */
    @Override
    public Long U(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public final boolean H() {
        return true;
    }

}
