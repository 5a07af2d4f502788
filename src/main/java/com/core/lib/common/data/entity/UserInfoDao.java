/*
 * Maps UserInfo to the six-column USER_INFO table for greenDAO. Column order is shared by four
 * places: Properties ordinals, createTable, bindValues and readEntity, where binding is 1-based
 * and cursor reads are offset+n. A change to one of them must be made in all. The uid is the
 * primary key; when it is null on insert, SQLite picks the row id and updateKeyAfterInsert writes
 * it back into the entity.
 */
package com.core.lib.common.data.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to the USER_INFO table: the signed-in user's id, names, token, avatar and phone.
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {
    public static final String TABLENAME = "USER_INFO";

    /**
     * Each ordinal is the column's position in the table; only Uid is marked as the primary key,
     * stored as "_id".
     */
    public static class Properties {
        public static final Property Uid = new Property(0, Long.class, "uid", true, "_id");
        public static final Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public static final Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public static final Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public static final Property Img = new Property(4, String.class, "img", false, "IMG");
        public static final Property Mobile = new Property(5, String.class, "mobile", false, "MOBILE");
    }

    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // An INTEGER PRIMARY KEY column is SQLite's rowid, so inserting a NULL _id gives the row a
        // fresh id.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"USER_INFO\" (\"_id\" INTEGER PRIMARY KEY ,"
                + "\"USER_NAME\" TEXT,\"TOKEN\" TEXT,\"NICK_NAME\" TEXT,\"IMG\" TEXT,\"MOBILE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"");
    }

    /**
     * The order must match columns 2 to 6: user name, token, nick name, image, mobile.
     */
    private static String[] values(UserInfo entity) {
        return new String[]{entity.getUserName(), entity.getToken(), entity.getNickName(), entity.getImg(), entity.getMobile()};
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Null fields are skipped rather than bound. Clearing first makes each skipped slot NULL
        // instead of a value left over from the previous entity.
        stmt.clearBindings();
        // A null uid stays unbound, that is NULL, so SQLite assigns the key.
        if (entity.getUid() != null) stmt.bindLong(1, entity.getUid());
        String[] v = values(entity);
        // Slot 1 is the uid, so value i goes to slot i+2; for example userName at i=0 binds to
        // slot 2.
        for (int i = 0; i < v.length; i++) if (v[i] != null) stmt.bindString(i + 2, v[i]);
    }

    /**
     * Same binding as above, for the platform statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();
        if (entity.getUid() != null) stmt.bindLong(1, entity.getUid());
        String[] v = values(entity);
        for (int i = 0; i < v.length; i++) if (v[i] != null) stmt.bindString(i + 2, v[i]);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's block; SQL NULL becomes a null
        // Long.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        UserInfo entity = new UserInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // offset is the cursor column where this entity starts; with offset 0, uid is column 0 and
        // mobile column 5.
        entity.setUid(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUserName(text(cursor, offset + 1));
        entity.setToken(text(cursor, offset + 2));
        entity.setNickName(text(cursor, offset + 3));
        entity.setImg(text(cursor, offset + 4));
        entity.setMobile(text(cursor, offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Writes the row id SQLite chose back into the entity so later updates and deletes find
        // the row.
        entity.setUid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        // A null entity gives a null key instead of failing.
        return entity == null ? null : entity.getUid();
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
