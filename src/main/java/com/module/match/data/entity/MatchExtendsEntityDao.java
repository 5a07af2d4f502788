/*
 * Maps MatchExtendsEntity objects to rows of MATCH_EXTENDS_ENTITY for greenDAO. Properties fixes
 * each column's ordinal, which is also its cursor offset, and its bind index is the ordinal plus
 * one; createTable lays the columns out in the same order. bindValues writes an entity into a
 * statement, the two readEntity methods build or refill an entity from a cursor row, and
 * updateKeyAfterInsert copies the new row id back into the entity. A row round-trips correctly
 * only while these paths stay in step with Properties.
 */
package com.module.match.data.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cydetra.match.entity.MatchExtendsEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * MatchExtendsEntityDao类是MatchExtendsEntity对应的数据访问对象(DAO)
 * 
 * 该类提供了MatchExtendsEntity实体类的CRUD操作，包括查询、插入、更新和删除等功能。
 * 同时，它还提供了表结构的创建与删除功能，以及实体类与数据库记录之间的转换。
 */
public class MatchExtendsEntityDao extends AbstractDao<MatchExtendsEntity, Long> {

    // 定义静态属性常量，存放所有字段的属性信息
    public static class Properties {
        /**
         * Ordinals 0 to 12 run in column order. For example, HotValue has ordinal 12, so it is
         * read at offset + 12 and bound at index 13. Only Id is marked as the primary key, and its
         * column is named _id.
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
    };


    // 数据库表名常量
    public static final String TABLENAME = "MATCH_EXTENDS_ENTITY";

    /** Constructor构造函数，带会话参数，用于创建DAO实例 */
    public MatchExtendsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table.创建底层数据库表 */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards the index statement, so a repeated call with ifNotExists true
        // leaves both the table and the index untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MATCH_EXTENDS_ENTITY\" (" + // 创建表的SQL语句
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 主键ID
                "\"MATCH_ID\" INTEGER NOT NULL ," + // 比赛ID
                "\"HAS_ANCHOR\" INTEGER NOT NULL ," + // 是否有主播
                "\"ANCHOR_ID\" TEXT," + // 主播ID
                "\"ANCHOR_IMG\" TEXT," + // 主播头像
                "\"HAS_NEWS\" INTEGER NOT NULL ," + // 是否有新闻
                "\"HAS_TIPS\" INTEGER NOT NULL ," + // 是否有提示
                "\"HAS_HOT\" INTEGER NOT NULL ," + // 是否有热门
                "\"HAS_LIVE\" INTEGER NOT NULL ," + // 是否有直播
                "\"HAS_VID\" INTEGER NOT NULL ," + // 是否有视频
                "\"JC_ROUND\" TEXT," + // 轮次
                "\"LAST_TIME\" INTEGER NOT NULL ," + // 最后更新时间
                "\"HOT_VALUE\" INTEGER NOT NULL );"); // 热度值
        // 创建索引，提高查询效率
        db.execSQL("CREATE INDEX " + constraint + "IDX_MATCH_EXTENDS_ENTITY_MATCH_ID ON \"MATCH_EXTENDS_ENTITY\"" +
                " (\"MATCH_ID\" ASC);");
    }

    /** Drops the underlying database table.删除底层数据库表 */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the MATCH_ID index together with its table, so no separate index drop is
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATCH_EXTENDS_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * {@inheritDoc}
     * 将实体对象绑定到数据库语句中，用于插入操作
     *
     * @param stmt          数据库语句对象
     * @param entity        要绑定的实体对象
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, MatchExtendsEntity entity) {
        // Statements are reused across entities. Without this, a null id, tag, label or remark
        // would be sent with the previous entity's value instead of NULL.
        stmt.clearBindings(); // 清除之前的绑定

        Long id = entity.getExtraId();
        // When the id is null, index 1 stays NULL and the AUTOINCREMENT key makes SQLite assign a
        // new row id, which updateKeyAfterInsert then stores.
        if (id != null) {
            stmt.bindLong(1, id); // 绑定ID
        }
        // Bind indexes follow the column order of createTable: index 2 is MATCH_ID, filled from
        // getType, and index 3 is HAS_ANCHOR, filled from getStatus.
        stmt.bindLong(2, entity.getType()); // 绑定比赛ID
        stmt.bindLong(3, entity.getStatus()); // 绑定是否有主播

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(4, tag); // 绑定主播ID
        }

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(5, label); // 绑定主播头像
        }
        // Indices 6 to 10 take getPageIndex, getPageSize, getSortOrder, getLevel and getPriority,
        // in that order, filling HAS_NEWS through HAS_VID.
        stmt.bindLong(6, entity.getPageIndex()); // 绑定是否有新闻
        stmt.bindLong(7, entity.getPageSize()); // 绑定是否有提示
        stmt.bindLong(8, entity.getSortOrder()); // 绑定是否有热门
        stmt.bindLong(9, entity.getLevel()); // 绑定是否有直播
        stmt.bindLong(10, entity.getPriority()); // 绑定是否有视频

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(11, remark); // 绑定轮次
        }

        // getCreateTime fills LAST_TIME and getExtraCount fills HOT_VALUE.
        stmt.bindLong(12, entity.getCreateTime()); // 绑定最后更新时间
        stmt.bindLong(13, entity.getExtraCount()); // 绑定热度值

    }

    /**
     * {@inheritDoc}
     * 将实体对象绑定到数据库语句中，用于插入操作（使用DatabaseStatement接口）
     *
     * @param stmt          数据库语句对象
     * @param entity        要绑定的实体对象
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, MatchExtendsEntity entity) {
        // Makes the same bindings as the SQLiteStatement overload, but through greenDAO's Database
        // abstraction. Any column change must be made in both methods, in the same order.
        stmt.clearBindings(); // 清除之前的绑定

        Long id = entity.getExtraId();
        if (id != null) {
            stmt.bindLong(1, id); // 绑定ID
        }
        stmt.bindLong(2, entity.getType()); // 绑定比赛ID
        stmt.bindLong(3, entity.getStatus()); // 绑定是否有主播

        String DRLabel = entity.getTag();
        if (DRLabel != null) {
            stmt.bindString(4, DRLabel); // 绑定主播ID
        }

        String DRUrlT = entity.getLabel();
        if (DRUrlT != null) {
            stmt.bindString(5, DRUrlT); // 绑定主播头像
        }
        stmt.bindLong(6, entity.getPageIndex()); // 绑定是否有新闻
        stmt.bindLong(7, entity.getPageSize()); // 绑定是否有提示
        stmt.bindLong(8, entity.getSortOrder()); // 绑定是否有热门
        stmt.bindLong(9, entity.getLevel()); // 绑定是否有直播
        stmt.bindLong(10, entity.getPriority()); // 绑定是否有视频

        String SSIds = entity.getRemark();
        if (SSIds != null) {
            stmt.bindString(11, SSIds); // 绑定轮次
        }

        stmt.bindLong(12, entity.getCreateTime()); // 绑定最后更新时间
        stmt.bindLong(13, entity.getExtraCount()); // 绑定热度值

    }

    /** {@inheritDoc} 获取实体的主键值 */
    @Override
    public Long getKey(MatchExtendsEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getExtraId();
        } else {
            return null;
        }
    }

    /** {@inheritDoc} 检查实体是否有主键值 */
    @Override
    public boolean hasKey(MatchExtendsEntity entity) {
        // Only a non-null getExtraId counts as a key, which matches the null check that decides
        // whether bindValues binds index 1.
        return entity.getExtraId() != null;
    }

    /** 指示此实体是否可更新 */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on this entity type.
        return true; // 实体可更新
    }
    
    /** {@inheritDoc} 从Cursor中读取实体对象 */
    @Override
    public MatchExtendsEntity readEntity(Cursor cursor, int offset) {
        // Arguments must follow the entity constructor's parameter order, which matches the column
        // order. offset is where this entity's columns start in the row, so a cursor can carry
        // other columns before them. Only the columns without NOT NULL are checked with isNull;
        // the NOT NULL ones are read straight into primitives.
        MatchExtendsEntity entity = new MatchExtendsEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // 主键ID
            cursor.getInt(offset + 1), // 比赛ID
            cursor.getInt(offset + 2), // 是否有主播
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // 主播ID
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // 主播头像
            cursor.getInt(offset + 5), // 是否有新闻
            cursor.getInt(offset + 6), // 是否有提示
            cursor.getInt(offset + 7), // 是否有热门
            cursor.getInt(offset + 8), // 是否有直播
            cursor.getInt(offset + 9), // 是否有视频
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // 轮次
            cursor.getLong(offset + 11), // 最后更新时间
            cursor.getInt(offset + 12) // 热度值
        );
        return entity;
    }
     
    /** {@inheritDoc} 从Cursor中读取实体对象并设置到已有实体中 */
    @Override
    public void readEntity(Cursor cursor, MatchExtendsEntity entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructor path,
        // so both readers stay aligned with Properties.
        entity.setExtraId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)); // 设置主键ID
        entity.setType(cursor.getInt(offset + 1)); // 设置比赛ID
        entity.setStatus(cursor.getInt(offset + 2)); // 设置是否有主播
        entity.setTag(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)); // 设置主播ID
        entity.setLabel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)); // 设置主播头像
        entity.setPageIndex(cursor.getInt(offset + 5)); // 设置是否有新闻
        entity.setPageSize(cursor.getInt(offset + 6)); // 设置是否有提示
        entity.setSortOrder(cursor.getInt(offset + 7)); // 设置是否有热门
        entity.setLevel(cursor.getInt(offset + 8)); // 设置是否有直播
        entity.setPriority(cursor.getInt(offset + 9)); // 设置是否有视频
        entity.setRemark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10)); // 设置轮次
        entity.setCreateTime(cursor.getLong(offset + 11)); // 设置最后更新时间
        entity.setExtraCount(cursor.getInt(offset + 12)); // 设置热度值
    }
    
    /** @inheritdoc 插入后更新实体的主键值 */
    @Override
    public final Long updateKeyAfterInsert(MatchExtendsEntity entity, long rowId) {
        // rowId is SQLite's new row id, which for this INTEGER PRIMARY KEY column is the _id
        // value. Storing it lets later updates and deletes find the row.
        entity.setExtraId(rowId); // 设置主键ID
        return rowId; // 返回主键ID
    }
    
    /** @inheritdoc 从Cursor中读取主键值 */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, giving null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0); // 返回主键ID
    }


}
