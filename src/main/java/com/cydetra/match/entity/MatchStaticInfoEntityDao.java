/*
 * Maps MatchStaticInfoEntity objects to rows of the MATCH_STATIC_INFO_ENTITY SQLite table for
 * greenDAO's AbstractDao, which calls these hooks when it inserts, loads and handles keys.
 * createTable and dropTable build and remove the 24-column table and an index on MATCH_ID. Several
 * parts describe the same column sequence and must stay in step: the Properties ordinals, the
 * column order in the CREATE statement, the 1-based bind positions in both bindValues overloads
 * and the 0-based cursor offsets in both readEntity methods. The row key is the _id column, which
 * the entity holds through getMatchId and setMatchId. bindValues writes it at position 1,
 * updateKeyAfterInsert stores the id SQLite assigns, and getKey, hasKey and readKey expose it.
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
 * DAO for table "MATCH_STATIC_INFO_ENTITY".
 */
public class MatchStaticInfoEntityDao extends AbstractDao<MatchStaticInfoEntity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which spell the name out
     * literally rather than using this constant.
     */
    public static final String TABLENAME = "MATCH_STATIC_INFO_ENTITY";

    /**
     * Properties of entity MatchStaticInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal equals the column's cursor offset and is one less than its bind position:
         * HasHot has ordinal 13, is bound at position 14 and is read at offset + 13. Id is the
         * only primary key and maps to SQLite's _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * MATCH_ID is the column covered by the index built in createTable, so query conditions on
         * this property can use that index.
         */
        public final static Property MatchId = new Property(1, int.class, "matchId", false, "MATCH_ID");
        public final static Property CountryId = new Property(2, int.class, "countryId", false, "COUNTRY_ID");
        /**
         * String properties map to nullable TEXT columns and int properties to INTEGER NOT NULL
         * columns; readEntity relies on this split when it null-checks only the TEXT columns and
         * _id.
         */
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


    /**
     * Only forwards to AbstractDao; this class keeps no state of its own.
     */
    public MatchStaticInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index statement. With ifNotExists true, both
        // statements leave an existing schema alone; with false, SQLite rejects either one if its
        // table or index already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes the cursor offsets and bind positions used below, so adding or
        // reordering a column means changing Properties, both bindValues overloads and both
        // readEntity methods together. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so it is the
        // rowid, and SQLite assigns it when position 1 is left NULL.
        db.b("CREATE TABLE " + constraint + "\"MATCH_STATIC_INFO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MATCH_ID\" INTEGER NOT NULL ," + // 1: matchId
                "\"COUNTRY_ID\" INTEGER NOT NULL ," + // 2: CountryId
                "\"EN_LEAGUE_NAME\" TEXT," + // 3: EnLeagueName
                "\"LEAGUE_NAME\" TEXT," + // 4: LeagueName
                "\"TC_LEAGUE_NAME\" TEXT," + // 5: TcLeagueName
                "\"LEAGUE_LEVEL_COLOR\" TEXT," + // 6: LeagueLevelColor
                "\"LEAGUE_LOGO\" TEXT," + // 7: LeagueLogo
                "\"LEVEL\" INTEGER NOT NULL ," + // 8: Level
                "\"SEASON_ID\" INTEGER NOT NULL ," + // 9: SeasonId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 10: GroupId
                "\"TENNIS_TYPE\" INTEGER NOT NULL ," + // 11: TennisType
                "\"FONT_COLOR\" TEXT," + // 12:  FontColor

                "\"HAS_HOT\" INTEGER NOT NULL ," + // 13: HasHot
                "\"EN_HOST_TEAM_NAME\" TEXT," + // 14: EnHostTeamName
                "\"TC_HOST_TEAM_NAME\" TEXT," + // 15: TcHostTeamName
                "\"HOST_TEAM_LOGO\" TEXT," + // 16: HostTeamLogo
                "\"EN_GUEST_TEAM_NAME\" TEXT," + // 17: EnGuestTeamName
                "\"TC_GUEST_TEAM_NAME\" TEXT," + // 18: TcGuestTeamName
                "\"GUEST_TEAM_LOGO\" TEXT," + // 19: GuestTeamLogo
                "\"HOST_TEAM_RANK\" TEXT," + // 20: HostTeamRank
                "\"GUEST_TEAM_RANK\" TEXT," + // 21: GuestTeamRank
                "\"ANI_URL\" TEXT," + // 22: AniUrl
                "\"ANCHOR_IMG\" TEXT);"); // 23 : AnchorImg

        // 创建 MATCH_ID 字段的索引
        db.b("CREATE INDEX " + constraint + "IDX_MATCH_STATIC_INFO_ENTITY_MATCH_ID" +
                " ON \"MATCH_STATIC_INFO_ENTITY\"" +
                " (\"MATCH_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite rejects the statement when the table is absent; dropping the
        // table also drops its MATCH_ID index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATCH_STATIC_INFO_ENTITY\"";
        db.b(sql);
    }

    /**
     * Fills a compiled statement supplied by the base class, using 1-based positions that are each
     * one more than the column's Property ordinal.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, MatchStaticInfoEntity entity) {
        // clearBindings first resets every parameter to NULL. A null String or key below is simply
        // not bound, so it is stored as NULL rather than keeping the value left from a previous
        // entity on this reused statement.
        stmt.clearBindings();

        // The key goes to position 1 (_id). When getMatchId is null nothing is bound, SQLite picks
        // the next id, and updateKeyAfterInsert writes that id back.
        Long backMatchId = entity.getMatchId();
        if (backMatchId != null) {
            stmt.bindLong(1, backMatchId);
        }
        // Positions 2 and 3 (MATCH_ID, COUNTRY_ID) take getSportId and getSeasonId; these NOT NULL
        // columns are bound without null checks.
        stmt.bindLong(2, entity.getSportId());
        stmt.bindLong(3, entity.getSeasonId());
        // Positions 4 to 8, the TEXT columns EN_LEAGUE_NAME through LEAGUE_LOGO, take
        // getHomeTeamName, getAwayTeamName, getHomeTeamLogo, getAwayTeamLogo and getGroupName in
        // that order.
        String backCountryId = entity.getHomeTeamName();
        if (backCountryId != null) {
            stmt.bindString(4, backCountryId);
        }
        String backLeagueName = entity.getAwayTeamName();
        if (backLeagueName != null) {
            stmt.bindString(5, backLeagueName);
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
        // Positions 9 to 12 (LEVEL, SEASON_ID, GROUP_ID, TENNIS_TYPE) take getRoundNumber,
        // getMinutesPlayed, getAwayScore and getAttendanceCount.
        stmt.bindLong(9, entity.getRoundNumber());
        stmt.bindLong(10, entity.getMinutesPlayed());
        stmt.bindLong(11, entity.getAwayScore());
        stmt.bindLong(12, entity.getAttendanceCount());
        String fontColor = entity.getBroadcaster();
        if (fontColor != null) {
            stmt.bindString(13, fontColor);
        }
        // Position 14 (HAS_HOT) takes getHomeScore, after FONT_COLOR at position 13 took
        // getBroadcaster.
        stmt.bindLong(14, entity.getHomeScore());

        // Positions 15 to 24 are the TEXT columns EN_HOST_TEAM_NAME through ANCHOR_IMG. They are
        // filled from getAttendance, getCoachHome, getCoachAway, getStadiumName, getMatchTime,
        // getCountry, getCity, getReferee, getLineupHome and getLineupAway, and the three-argument
        // readEntity reads them back through the matching setters.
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

        String anchorImg = entity.getLineupAway();
        if (anchorImg != null) {
            stmt.bindString(24, anchorImg);
        }
    }

    /**
     * Same column mapping as the SQLiteStatement overload, used when the base class works through
     * greenDAO's Database abstraction; a change to one overload must be repeated in the other.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, MatchStaticInfoEntity entity) {
        // Called before any bind, at the point where the other overload calls clearBindings.
        stmt.e();

        Long backMatchId = entity.getMatchId();
        if (backMatchId != null) {
            stmt.bindLong(1, backMatchId);
        }
        stmt.bindLong(2, entity.getSportId());
        stmt.bindLong(3, entity.getSeasonId());
        String backCountryId = entity.getHomeTeamName();
        if (backCountryId != null) {
            stmt.bindString(4, backCountryId);
        }
        String backLeagueName = entity.getAwayTeamName();
        if (backLeagueName != null) {
            stmt.bindString(5, backLeagueName);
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
        stmt.bindLong(9, entity.getRoundNumber());
        stmt.bindLong(10, entity.getMinutesPlayed());
        stmt.bindLong(11, entity.getAwayScore());
        stmt.bindLong(12, entity.getAttendanceCount());
        String fontColor = entity.getBroadcaster();
        if (fontColor != null) {
            stmt.bindString(13, fontColor);
        }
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
        String aniUrl = entity.getLineupHome();
        if (aniUrl != null) {
            stmt.bindString(23, aniUrl);
        }

        String anchorImg = entity.getLineupAway();
        if (anchorImg != null) {
            stmt.bindString(24, anchorImg);
        }
    }

    /**
     * Returns the _id value held through getMatchId; a null entity gives null rather than
     * throwing.
     */
    @Override
    public Long getKey(MatchStaticInfoEntity entity) {
        if (entity != null) {
            return entity.getMatchId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, a null entity throws NullPointerException here. An entity counts as keyed
     * only once getMatchId is non-null, for example after updateKeyAfterInsert has run.
     */
    @Override
    public boolean hasKey(MatchStaticInfoEntity entity) {
        return entity.getMatchId() != null;
    }

    /**
     * Returns a constant true, reporting to AbstractDao that existing instances of this entity may
     * be updated.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * offset lets the row's columns start anywhere in the cursor: with offset 0, _id is read at
     * column 0 and ANCHOR_IMG at column 23.
     */
    @Override
    public MatchStaticInfoEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 23, so the constructor's parameters are matched by
        // position. The TEXT columns and _id are null-checked, while the NOT NULL INTEGER columns
        // are read with getInt directly.
        MatchStaticInfoEntity entity = new MatchStaticInfoEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // matchid
                cursor.getInt(offset + 2), // CountryId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),  // EnLeagueName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // LeagueName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // TcLeagueName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // LeagueLevelColor
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),  // LeagueLogo
                cursor.getInt(offset + 8), // Level
                cursor.getInt(offset + 9), // SeasonId
                cursor.getInt(offset + 10), // GroupId

                cursor.getInt(offset + 11), // TennisType
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // FontColor
                cursor.getInt(offset + 13), // HasHot
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // EnHostTeamName
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),  // TcHostTeamName
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // HostTeamLogo
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // EnGuestTeamName
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // TcGuestTeamName
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),  // GuestTeamLogo
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // HostTeamRank
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // GuestTeamRank
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // AniUrl
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23)  // AnchorImg

        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, using the same offsets as the
     * two-argument readEntity and the setters that mirror the getters bindValues uses, so a bound
     * entity reads back field for field.
     */
    @Override
    public void readEntity(Cursor cursor, MatchStaticInfoEntity entity, int offset) {
        // Offset 0 (_id) goes to setMatchId, offset 1 (MATCH_ID) to setSportId and offset 2
        // (COUNTRY_ID) to setSeasonId, mirroring bind positions 1 to 3.
        entity.setMatchId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSportId(cursor.getInt(offset + 1));
        entity.setSeasonId(cursor.getInt(offset + 2));
        entity.setHomeTeamName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAwayTeamName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHomeTeamLogo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAwayTeamLogo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGroupName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Offsets 8 to 11 (LEVEL through TENNIS_TYPE) fill setRoundNumber, setMinutesPlayed,
        // setAwayScore and setAttendanceCount; offset 13 (HAS_HOT) fills setHomeScore.
        entity.setRoundNumber(cursor.getInt(offset + 8));
        entity.setMinutesPlayed(cursor.getInt(offset + 9));
        entity.setAwayScore(cursor.getInt(offset + 10));
        entity.setAttendanceCount(cursor.getInt(offset + 11));
        entity.setBroadcaster(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHomeScore(cursor.getInt(offset + 13));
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

    /**
     * Receives the rowid SQLite assigned on insert. Because _id is INTEGER PRIMARY KEY, rowid and
     * _id are the same, so storing it through setMatchId keeps getKey in step with the row. For
     * example, inserting with getMatchId null leaves position 1 unbound, SQLite assigns say 7, and
     * the entity's key becomes 7.
     */
    @Override
    public final Long updateKeyAfterInsert(MatchStaticInfoEntity entity, long rowId) {
        entity.setMatchId(rowId);
        return rowId;
    }

    /**
     * Reads only the key column at offset + 0, returning null for a NULL _id, without building a
     * whole entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
