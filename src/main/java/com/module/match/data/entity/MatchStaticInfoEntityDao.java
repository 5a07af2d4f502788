/*
 * Stores MatchStaticInfoEntity objects as rows of a 24-column SQLite table through greenDAO's
 * AbstractDao. The table has a nullable auto-increment long key, seven required integer columns
 * and sixteen nullable text columns, plus an index on MATCH_ID. On the write path, bindValues
 * copies entity getters into statement positions 1 to 24. On the read path, readEntity and readKey
 * take columns offset+0 to offset+23 back into an entity. The Long accessor pair
 * getMatchId/setMatchId handles the key in getKey, hasKey and updateKeyAfterInsert, and also the
 * "_id" column in bindValues and in the in-place readEntity.
 */
package com.module.match.data.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cydetra.match.entity.MatchStaticInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MATCH_STATIC_INFO_ENTITY".
 */
public class MatchStaticInfoEntityDao extends AbstractDao<MatchStaticInfoEntity, Long> {

    public static final String TABLENAME = "MATCH_STATIC_INFO_ENTITY";

    /**
     * Properties of entity MatchStaticInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 23 follow the column order in createTable and the cursor offsets in
         * readEntity. Id is the only property marked as primary key, and it maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MatchId = new Property(1, int.class, "matchId", false, "MATCH_ID");
        /**
         * int-typed properties correspond to INTEGER NOT NULL columns. String-typed ones
         * correspond to TEXT columns that may hold NULL.
         */
        public final static Property CountryId = new Property(2, int.class, "countryId", false, "COUNTRY_ID");
        public final static Property EnLeagueName = new Property(3, String.class, "enLeagueName", false, "EN_LEAGUE_NAME");
        public final static Property LeagueName = new Property(4, String.class, "leagueName", false, "LEAGUE_NAME");
        public final static Property TcLeagueName = new Property(5, String.class, "tcLeagueName", false, "TC_LEAGUE_NAME");
        public final static Property LeagueLevelColor = new Property(6, String.class, "leagueLevelColor", false, "LEAGUE_LEVEL_COLOR");
        public final static Property LeagueLogo = new Property(7, String.class, "leagueLogo", false, "LEAGUE_LOGO");
        public final static Property Level = new Property(8, int.class, "level", false, "LEVEL");
        public final static Property SeasonId = new Property(9, int.class, "seasonId", false, "SEASON_ID");
        public final static Property GroupId = new Property(10, int.class, "groupId", false, "GROUP_ID");
        public final static Property TennisType = new Property(11, int.class, "tennisType", false, "TENNIS_TYPE");
        public final static Property FontColor = new Property(12, String.class, "fontColor", false, "FONT_COLOR");
        public final static Property HasHot = new Property(13, int.class, "hasHot", false, "HAS_HOT");
        public final static Property EnHostTeamName = new Property(14, String.class, "enHostTeamName", false, "EN_HOST_TEAM_NAME");
        public final static Property TcHostTeamName = new Property(15, String.class, "tcHostTeamName", false, "TC_HOST_TEAM_NAME");
        public final static Property HostTeamLogo = new Property(16, String.class, "hostTeamLogo", false, "HOST_TEAM_LOGO");
        public final static Property EnGuestTeamName = new Property(17, String.class, "enGuestTeamName", false, "EN_GUEST_TEAM_NAME");
        public final static Property TcGuestTeamName = new Property(18, String.class, "tcGuestTeamName", false, "TC_GUEST_TEAM_NAME");
        public final static Property GuestTeamLogo = new Property(19, String.class, "guestTeamLogo", false, "GUEST_TEAM_LOGO");
        public final static Property HostTeamRank = new Property(20, String.class, "hostTeamRank", false, "HOST_TEAM_RANK");
        public final static Property GuestTeamRank = new Property(21, String.class, "guestTeamRank", false, "GUEST_TEAM_RANK");
        public final static Property AniUrl = new Property(22, String.class, "aniUrl", false, "ANI_URL");
        public final static Property AnchorImg = new Property(23, String.class, "anchorImg", false, "ANCHOR_IMG");
    }


    public MatchStaticInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is shared by the table and index statements, so with ifNotExists true neither
        // fails if it already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here defines both the 1-based statement positions in bindValues and the
        // 0-based cursor offsets in readEntity. The trailing comment on each line gives that
        // index, for example 13 for HAS_HOT, which is bound at position 14.
        db.execSQL("CREATE TABLE " + constraint + "\"MATCH_STATIC_INFO_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MATCH_ID\" INTEGER NOT NULL ," + // 1: matchId
                "\"COUNTRY_ID\" INTEGER NOT NULL ," + // 2: countryId
                "\"EN_LEAGUE_NAME\" TEXT," + // 3: enLeagueName
                "\"LEAGUE_NAME\" TEXT," + // 4: leagueName
                "\"TC_LEAGUE_NAME\" TEXT," + // 5: tcLeagueName
                "\"LEAGUE_LEVEL_COLOR\" TEXT," + // 6: leagueLevelColor
                "\"LEAGUE_LOGO\" TEXT," + // 7: leagueLogo
                "\"LEVEL\" INTEGER NOT NULL ," + // 8: level
                "\"SEASON_ID\" INTEGER NOT NULL ," + // 9: seasonId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 10: groupId
                "\"TENNIS_TYPE\" INTEGER NOT NULL ," + // 11: tennisType
                "\"FONT_COLOR\" TEXT," + // 12: fontColor
                "\"HAS_HOT\" INTEGER NOT NULL ," + // 13: hasHot
                "\"EN_HOST_TEAM_NAME\" TEXT," + // 14: enHostTeamName
                "\"TC_HOST_TEAM_NAME\" TEXT," + // 15: tcHostTeamName
                "\"HOST_TEAM_LOGO\" TEXT," + // 16: hostTeamLogo
                "\"EN_GUEST_TEAM_NAME\" TEXT," + // 17: enGuestTeamName
                "\"TC_GUEST_TEAM_NAME\" TEXT," + // 18: tcGuestTeamName
                "\"GUEST_TEAM_LOGO\" TEXT," + // 19: guestTeamLogo
                "\"HOST_TEAM_RANK\" TEXT," + // 20: hostTeamRank
                "\"GUEST_TEAM_RANK\" TEXT," + // 21: guestTeamRank
                "\"ANI_URL\" TEXT," + // 22: aniUrl
                "\"ANCHOR_IMG\" TEXT);"); // 23: anchorImg
        // 创建索引
        db.execSQL("CREATE INDEX " + constraint + "IDX_MATCH_STATIC_INFO_ENTITY_MATCH_ID ON \"MATCH_STATIC_INFO_ENTITY\" (\"MATCH_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATCH_STATIC_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MatchStaticInfoEntity entity) {
        // Clearing first makes each skipped null slot SQL NULL, so a reused statement never keeps
        // a value bound for an earlier entity.
        stmt.clearBindings();
 
        // Position 1 is the "_id" column. If getMatchId returns null, the slot stays NULL and
        // SQLite assigns the next AUTOINCREMENT value on insert.
        Long id = entity.getMatchId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Positions 2 and 3 fill MATCH_ID and COUNTRY_ID, both NOT NULL. They are bound with no
        // null check, so the getters must yield a value for every row.
        stmt.bindLong(2, entity.getSportId());
        stmt.bindLong(3, entity.getSeasonId());
 
        // Positions 4 to 8 fill the five text columns EN_LEAGUE_NAME to LEAGUE_LOGO. Each is bound
        // only when non-null and otherwise stays NULL after clearBindings.
        String enLeagueName = entity.getHomeTeamName();
        if (enLeagueName != null) {
            stmt.bindString(4, enLeagueName);
        }
 
        String leagueName = entity.getAwayTeamName();
        if (leagueName != null) {
            stmt.bindString(5, leagueName);
        }
 
        String tcLeagueName = entity.getHomeTeamLogo();
        if (tcLeagueName != null) {
            stmt.bindString(6, tcLeagueName);
        }
 
        String leagueLevelColor = entity.getAwayTeamLogo();
        if (leagueLevelColor != null) {
            stmt.bindString(7, leagueLevelColor);
        }
 
        String leagueLogo = entity.getGroupName();
        if (leagueLogo != null) {
            stmt.bindString(8, leagueLogo);
        }
        // Positions 9 to 12 fill LEVEL, SEASON_ID, GROUP_ID and TENNIS_TYPE. bindLong widens each
        // value, and none may be skipped because the columns are NOT NULL.
        stmt.bindLong(9, entity.getRoundNumber());
        stmt.bindLong(10, entity.getMinutesPlayed());
        stmt.bindLong(11, entity.getAwayScore());
        stmt.bindLong(12, entity.getAttendanceCount());
 
        // Position 13 is FONT_COLOR, a nullable text column between two integer groups.
        String fontColor = entity.getBroadcaster();
        if (fontColor != null) {
            stmt.bindString(13, fontColor);
        }
        // Position 14 is HAS_HOT, the last NOT NULL integer column.
        stmt.bindLong(14, entity.getHomeScore());
 
        // Positions 15 to 24 fill the ten trailing text columns, EN_HOST_TEAM_NAME through
        // ANCHOR_IMG. The positions are literal numbers, so reordering these lines moves nothing,
        // but changing a number shifts a value into a neighbouring column.
        String enHostTeamName = entity.getAttendance();
        if (enHostTeamName != null) {
            stmt.bindString(15, enHostTeamName);
        }
 
        String tcHostTeamName = entity.getCoachHome();
        if (tcHostTeamName != null) {
            stmt.bindString(16, tcHostTeamName);
        }
 
        String hostTeamLogo = entity.getCoachAway();
        if (hostTeamLogo != null) {
            stmt.bindString(17, hostTeamLogo);
        }
 
        String enGuestTeamName = entity.getStadiumName();
        if (enGuestTeamName != null) {
            stmt.bindString(18, enGuestTeamName);
        }
 
        String tcGuestTeamName = entity.getMatchTime();
        if (tcGuestTeamName != null) {
            stmt.bindString(19, tcGuestTeamName);
        }
 
        String guestTeamLogo = entity.getCountry();
        if (guestTeamLogo != null) {
            stmt.bindString(20, guestTeamLogo);
        }
 
        String hostTeamRank = entity.getCity();
        if (hostTeamRank != null) {
            stmt.bindString(21, hostTeamRank);
        }
 
        String guestTeamRank = entity.getReferee();
        if (guestTeamRank != null) {
            stmt.bindString(22, guestTeamRank);
        }
 
        String aniUrl = entity.getLineupHome();
        if (aniUrl != null) {
            stmt.bindString(23, aniUrl);
        }
 
        // Position 24 is ANCHOR_IMG, the last of the 24 columns created in createTable.
        String anchorImg = entity.getLineupAway();
        if (anchorImg != null) {
            stmt.bindString(24, anchorImg);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MatchStaticInfoEntity entity) {
        // Mirrors the SQLiteStatement overload position for position, and any change to one must
        // be repeated in the other.
        stmt.clearBindings();
 
        Long id = entity.getMatchId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Unconditional integer binds for the NOT NULL columns at positions 2 and 3, as in the
        // overload above.
        stmt.bindLong(2, entity.getSportId());
        stmt.bindLong(3, entity.getSeasonId());
 
        String enLeagueName = entity.getHomeTeamName();
        if (enLeagueName != null) {
            stmt.bindString(4, enLeagueName);
        }
 
        String leagueName = entity.getAwayTeamName();
        if (leagueName != null) {
            stmt.bindString(5, leagueName);
        }
 
        String tcLeagueName = entity.getHomeTeamLogo();
        if (tcLeagueName != null) {
            stmt.bindString(6, tcLeagueName);
        }
 
        String leagueLevelColor = entity.getAwayTeamLogo();
        if (leagueLevelColor != null) {
            stmt.bindString(7, leagueLevelColor);
        }
 
        String leagueLogo = entity.getGroupName();
        if (leagueLogo != null) {
            stmt.bindString(8, leagueLogo);
        }
        // Positions 9 to 12 are the NOT NULL integer group, bound without null checks.
        stmt.bindLong(9, entity.getRoundNumber());
        stmt.bindLong(10, entity.getMinutesPlayed());
        stmt.bindLong(11, entity.getAwayScore());
        stmt.bindLong(12, entity.getAttendanceCount());
 
        String fontColor = entity.getBroadcaster();
        if (fontColor != null) {
            stmt.bindString(13, fontColor);
        }
        // HAS_HOT at position 14 is bound unconditionally like the other integer columns.
        stmt.bindLong(14, entity.getHomeScore());
 
        String enHostTeamName = entity.getAttendance();
        if (enHostTeamName != null) {
            stmt.bindString(15, enHostTeamName);
        }
 
        String tcHostTeamName = entity.getCoachHome();
        if (tcHostTeamName != null) {
            stmt.bindString(16, tcHostTeamName);
        }
 
        String hostTeamLogo = entity.getCoachAway();
        if (hostTeamLogo != null) {
            stmt.bindString(17, hostTeamLogo);
        }
 
        String enGuestTeamName = entity.getStadiumName();
        if (enGuestTeamName != null) {
            stmt.bindString(18, enGuestTeamName);
        }
 
        String tcGuestTeamName = entity.getMatchTime();
        if (tcGuestTeamName != null) {
            stmt.bindString(19, tcGuestTeamName);
        }
 
        String guestTeamLogo = entity.getCountry();
        if (guestTeamLogo != null) {
            stmt.bindString(20, guestTeamLogo);
        }
 
        String hostTeamRank = entity.getCity();
        if (hostTeamRank != null) {
            stmt.bindString(21, hostTeamRank);
        }
 
        String guestTeamRank = entity.getReferee();
        if (guestTeamRank != null) {
            stmt.bindString(22, guestTeamRank);
        }
 
        // The last two text binds fill positions 23 and 24, ANI_URL and ANCHOR_IMG.
        String aniUrl = entity.getLineupHome();
        if (aniUrl != null) {
            stmt.bindString(23, aniUrl);
        }
 
        String anchorImg = entity.getLineupAway();
        if (anchorImg != null) {
            stmt.bindString(24, anchorImg);
        }
    }

    @Override
    public Long getKey(MatchStaticInfoEntity entity) {
        // A null entity yields a null key instead of an exception; otherwise the key is whatever
        // getMatchId holds.
        if(entity != null) {
            return entity.getMatchId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MatchStaticInfoEntity entity) {
        // The entity must be non-null here because it is dereferenced directly. The result is true
        // once getMatchId returns a value, as after an insert or a load.
        return entity.getMatchId() != null;
    }

    @Override
    public MatchStaticInfoEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments are passed positionally in column order, so they must follow the
        // entity constructor's parameter order exactly. With offset 0, column 0 supplies the
        // nullable key and column 23 supplies the last text value. With offset 10, the same fields
        // come from columns 10 to 33.
        MatchStaticInfoEntity entity = new MatchStaticInfoEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // matchId
            cursor.getInt(offset + 2), // countryId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // enLeagueName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // leagueName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tcLeagueName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // leagueLevelColor
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // leagueLogo
            cursor.getInt(offset + 8), // level
            cursor.getInt(offset + 9), // seasonId
            cursor.getInt(offset + 10), // groupId
            cursor.getInt(offset + 11), // tennisType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fontColor
            cursor.getInt(offset + 13), // hasHot
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // enHostTeamName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // tcHostTeamName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // hostTeamLogo
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // enGuestTeamName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // tcGuestTeamName
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // guestTeamLogo
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // hostTeamRank
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // guestTeamRank
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // aniUrl
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // anchorImg
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MatchStaticInfoEntity entity, int offset) {
        // Refreshes an existing instance in place, reading the same offsets with the same null
        // handling as the constructor overload. Column offset+0 goes through setMatchId.
        entity.setMatchId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSportId(cursor.getInt(offset + 1));
        entity.setSeasonId(cursor.getInt(offset + 2));
        entity.setHomeTeamName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAwayTeamName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHomeTeamLogo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAwayTeamLogo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGroupName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Offsets 8 to 11 and 13 are the NOT NULL integer columns, read directly with getInt.
        entity.setRoundNumber(cursor.getInt(offset + 8));
        entity.setMinutesPlayed(cursor.getInt(offset + 9));
        entity.setAwayScore(cursor.getInt(offset + 10));
        entity.setAttendanceCount(cursor.getInt(offset + 11));
        entity.setBroadcaster(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHomeScore(cursor.getInt(offset + 13));
        // Offsets 14 to 23 are the trailing text columns, and each NULL becomes a null String.
        entity.setAttendance(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCoachHome(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCoachAway(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStadiumName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMatchTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCountry(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCity(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setReferee(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLineupHome(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLineupAway(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0. A NULL there gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(MatchStaticInfoEntity entity, long rowId) {
        // Stores the row id returned by the insert through setMatchId. The getKey and hasKey
        // methods read the same accessor, so afterwards they report the new row's id.
        entity.setMatchId(rowId);
        return rowId;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that an instance can be updated in place, which the
        // setter-based readEntity overload provides.
        return true;
    }
    
}
