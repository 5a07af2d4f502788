/*
 * Maps match list item entities to and from rows of one SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long. The ordinals in Properties are the shared contract for
 * all 65 columns. createTable declares the columns in that order, both bindValues methods write
 * parameter positions 1 to 65, and both readEntity methods read cursor columns offset+0 to
 * offset+64. The base class drives the calls: it binds values before running insert or update
 * statements, builds or refills entities through readEntity, and after an insert calls
 * updateKeyAfterInsert so the entity carries the row id SQLite assigned. Adding, removing or
 * moving a column means editing all of these places together so the positions stay aligned.
 */
package com.module.match.data.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cydetra.match.entity.MatchListItemEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long type argument is the key type that readKey, getKey and updateKeyAfterInsert work with.
 */
public class MatchListItemEntityDao extends AbstractDao<MatchListItemEntity, Long> {

    /**
     * createTable and dropTable spell this table name out literally, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "MATCH_LIST_ITEM_ENTITY";

    /**
     * Column metadata used when queries name columns. Each Property takes an ordinal, the Java
     * type, the property name, a primary-key flag and the SQL column name. The ordinal equals the
     * column's position in createTable and its cursor offset in readEntity.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key. It maps to "_id" and is a boxed Long, so it
         * can be null, which leaves the key for SQLite to assign on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive int properties such as this one map to INTEGER NOT NULL columns, so reads use
         * getInt without a null check.
         */
        public final static Property LeagueId = new Property(1, int.class, "leagueId", false, "LEAGUE_ID");
        public final static Property SportType = new Property(2, int.class, "sportType", false, "SPORT_TYPE");
        public final static Property LeagueName = new Property(3, String.class, "leagueName", false, "LEAGUE_NAME");
        public final static Property EnLeagueName = new Property(4, String.class, "enLeagueName", false, "EN_LEAGUE_NAME");
        public final static Property TcLeagueName = new Property(5, String.class, "tcLeagueName", false, "TC_LEAGUE_NAME");
        public final static Property LeagueLogo = new Property(6, String.class, "leagueLogo", false, "LEAGUE_LOGO");
        public final static Property MatchId = new Property(7, int.class, "matchId", false, "MATCH_ID");
        /**
         * Long-typed properties also map to INTEGER NOT NULL. SQLite integers hold 64 bits, so the
         * full long range survives bindLong followed by getLong.
         */
        public final static Property MatchTime = new Property(8, long.class, "matchTime", false, "MATCH_TIME");
        public final static Property HostTeamId = new Property(9, int.class, "hostTeamId", false, "HOST_TEAM_ID");
        public final static Property HostTeamName = new Property(10, String.class, "hostTeamName", false, "HOST_TEAM_NAME");
        public final static Property TcHostTeamName = new Property(11, String.class, "tcHostTeamName", false, "TC_HOST_TEAM_NAME");
        public final static Property HostTeamFullName = new Property(12, String.class, "hostTeamFullName", false, "HOST_TEAM_FULL_NAME");
        public final static Property GuestTeamFullName = new Property(13, String.class, "guestTeamFullName", false, "GUEST_TEAM_FULL_NAME");
        public final static Property EnHostTeamName = new Property(14, String.class, "enHostTeamName", false, "EN_HOST_TEAM_NAME");
        public final static Property GuestTeamId = new Property(15, int.class, "guestTeamId", false, "GUEST_TEAM_ID");
        public final static Property GuestTeamName = new Property(16, String.class, "guestTeamName", false, "GUEST_TEAM_NAME");
        public final static Property TcGuestTeamName = new Property(17, String.class, "tcGuestTeamName", false, "TC_GUEST_TEAM_NAME");
        public final static Property EnGuestTeamName = new Property(18, String.class, "enGuestTeamName", false, "EN_GUEST_TEAM_NAME");
        public final static Property HostTeamScore = new Property(19, int.class, "hostTeamScore", false, "HOST_TEAM_SCORE");
        public final static Property GuestTeamScore = new Property(20, int.class, "guestTeamScore", false, "GUEST_TEAM_SCORE");
        public final static Property HostHalfScore = new Property(21, int.class, "hostHalfScore", false, "HOST_HALF_SCORE");
        public final static Property GuestHalfScore = new Property(22, int.class, "guestHalfScore", false, "GUEST_HALF_SCORE");
        public final static Property SeasonId = new Property(23, int.class, "seasonId", false, "SEASON_ID");
        public final static Property LmtMode = new Property(24, int.class, "lmtMode", false, "LMT_MODE");
        public final static Property HasLive = new Property(25, int.class, "hasLive", false, "HAS_LIVE");
        public final static Property HasVid = new Property(26, int.class, "hasVid", false, "HAS_VID");
        public final static Property Status = new Property(27, int.class, "status", false, "STATUS");
        public final static Property StatusCode = new Property(28, int.class, "statusCode", false, "STATUS_CODE");
        /**
         * String properties map to nullable TEXT columns. A null value is stored as SQL NULL and
         * read back as null.
         */
        public final static Property StatusLable = new Property(29, String.class, "statusLable", false, "STATUS_LABLE");
        public final static Property TimePlayed = new Property(30, long.class, "timePlayed", false, "TIME_PLAYED");
        public final static Property LeagueColor = new Property(31, String.class, "leagueColor", false, "LEAGUE_COLOR");
        public final static Property LeagueLevelColor = new Property(32, String.class, "leagueLevelColor", false, "LEAGUE_LEVEL_COLOR");
        public final static Property HostTeamLogo = new Property(33, String.class, "hostTeamLogo", false, "HOST_TEAM_LOGO");
        public final static Property GuestTeamLogo = new Property(34, String.class, "guestTeamLogo", false, "GUEST_TEAM_LOGO");
        public final static Property HostTeamScoreEndTime = new Property(35, long.class, "hostTeamScoreEndTime", false, "HOST_TEAM_SCORE_END_TIME");
        public final static Property GuestTeamScoreEndTime = new Property(36, long.class, "guestTeamScoreEndTime", false, "GUEST_TEAM_SCORE_END_TIME");
        /**
         * Flag-like properties in this group are plain ints, not booleans, so whatever int the
         * entity holds is written and read back unchanged.
         */
        public final static Property HasTips = new Property(37, int.class, "hasTips", false, "HAS_TIPS");
        public final static Property HasNews = new Property(38, int.class, "hasNews", false, "HAS_NEWS");
        public final static Property HasAnchor = new Property(39, int.class, "hasAnchor", false, "HAS_ANCHOR");
        public final static Property HasHot = new Property(40, int.class, "hasHot", false, "HAS_HOT");
        public final static Property FontColor = new Property(41, String.class, "fontColor", false, "FONT_COLOR");
        public final static Property HostCurrentDisk = new Property(42, int.class, "hostCurrentDisk", false, "HOST_CURRENT_DISK");
        public final static Property GuestCurrentDisk = new Property(43, int.class, "guestCurrentDisk", false, "GUEST_CURRENT_DISK");
        public final static Property GroupId = new Property(44, int.class, "groupId", false, "GROUP_ID");
        public final static Property GameScore = new Property(45, String.class, "gameScore", false, "GAME_SCORE");
        public final static Property HostGameScore = new Property(46, String.class, "hostGameScore", false, "HOST_GAME_SCORE");
        public final static Property GuestGameScore = new Property(47, String.class, "guestGameScore", false, "GUEST_GAME_SCORE");
        public final static Property HostCorner = new Property(48, int.class, "hostCorner", false, "HOST_CORNER");
        public final static Property GuestCorner = new Property(49, int.class, "guestCorner", false, "GUEST_CORNER");
        public final static Property Side = new Property(50, int.class, "side", false, "SIDE");
        public final static Property PeopleNum = new Property(51, int.class, "peopleNum", false, "PEOPLE_NUM");
        public final static Property Round = new Property(52, String.class, "round", false, "ROUND");
        public final static Property HomeTeamNormalScore = new Property(53, int.class, "homeTeamNormalScore", false, "HOME_TEAM_NORMAL_SCORE");
        public final static Property AwayTeamNormalScore = new Property(54, int.class, "awayTeamNormalScore", false, "AWAY_TEAM_NORMAL_SCORE");
        public final static Property HostTeamRank = new Property(55, String.class, "hostTeamRank", false, "HOST_TEAM_RANK");
        public final static Property GuestTeamRank = new Property(56, String.class, "guestTeamRank", false, "GUEST_TEAM_RANK");
        /**
         * Boolean properties are stored in INTEGER NOT NULL columns as 1 or 0, because SQLite has
         * no boolean column type.
         */
        public final static Property HostTeamShow = new Property(57, boolean.class, "hostTeamShow", false, "HOST_TEAM_SHOW");
        public final static Property GuestTeamShow = new Property(58, boolean.class, "guestTeamShow", false, "GUEST_TEAM_SHOW");
        /**
         * The only float property, stored in a REAL NOT NULL column.
         */
        public final static Property AsiaRate = new Property(59, float.class, "asiaRate", false, "ASIA_RATE");
        public final static Property Focus = new Property(60, int.class, "focus", false, "FOCUS");
        public final static Property Level = new Property(61, int.class, "level", false, "LEVEL");
        public final static Property JcRound = new Property(62, String.class, "jcRound", false, "JC_ROUND");
        public final static Property AnchorImg = new Property(63, String.class, "anchorImg", false, "ANCHOR_IMG");
        /**
         * The last ordinal is 64. A new property would take ordinal 65 and needs four matching
         * changes: a column in createTable, a bind at position 66 in both bindValues methods, and
         * a read at offset+65 in both readEntity methods.
         */
        public final static Property AnchorId = new Property(64, String.class, "anchorId", false, "ANCHOR_ID");
    }


    /**
     * Hands the table configuration and owning session straight to AbstractDao, which holds the
     * statement and session state; this class keeps no fields of its own.
     */
    public MatchListItemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the prefix "IF NOT EXISTS " (trailing space included) lets
        // createTable run against a database that already has the table and its MATCH_ID index.
        // With false, a second call fails because SQLite rejects creating an object that exists.
        // The index statement reuses the same prefix, so both statements behave alike.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must follow the Properties ordinals, because the bind positions and
        // cursor offsets count on it. Primitives get NOT NULL; strings and the id stay nullable.
        // For example, with ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "MATCH_LIST_ITEM_ENTITY" ("_id" INTEGER PRIMARY KEY AUTOINCREMENT. AUTOINCREMENT makes
        // SQLite never reuse the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"MATCH_LIST_ITEM_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LEAGUE_ID\" INTEGER NOT NULL ," + // 1: leagueId
                "\"SPORT_TYPE\" INTEGER NOT NULL ," + // 2: sportType
                "\"LEAGUE_NAME\" TEXT," + // 3: leagueName
                "\"EN_LEAGUE_NAME\" TEXT," + // 4: enLeagueName
                "\"TC_LEAGUE_NAME\" TEXT," + // 5: tcLeagueName
                "\"LEAGUE_LOGO\" TEXT," + // 6: leagueLogo
                "\"MATCH_ID\" INTEGER NOT NULL ," + // 7: matchId
                "\"MATCH_TIME\" INTEGER NOT NULL ," + // 8: matchTime
                "\"HOST_TEAM_ID\" INTEGER NOT NULL ," + // 9: hostTeamId
                "\"HOST_TEAM_NAME\" TEXT," + // 10: hostTeamName
                "\"TC_HOST_TEAM_NAME\" TEXT," + // 11: tcHostTeamName
                "\"HOST_TEAM_FULL_NAME\" TEXT," + // 12: hostTeamFullName
                "\"GUEST_TEAM_FULL_NAME\" TEXT," + // 13: guestTeamFullName
                "\"EN_HOST_TEAM_NAME\" TEXT," + // 14: enHostTeamName
                "\"GUEST_TEAM_ID\" INTEGER NOT NULL ," + // 15: guestTeamId
                "\"GUEST_TEAM_NAME\" TEXT," + // 16: guestTeamName
                "\"TC_GUEST_TEAM_NAME\" TEXT," + // 17: tcGuestTeamName
                "\"EN_GUEST_TEAM_NAME\" TEXT," + // 18: enGuestTeamName
                "\"HOST_TEAM_SCORE\" INTEGER NOT NULL ," + // 19: hostTeamScore
                "\"GUEST_TEAM_SCORE\" INTEGER NOT NULL ," + // 20: guestTeamScore
                "\"HOST_HALF_SCORE\" INTEGER NOT NULL ," + // 21: hostHalfScore
                "\"GUEST_HALF_SCORE\" INTEGER NOT NULL ," + // 22: guestHalfScore
                "\"SEASON_ID\" INTEGER NOT NULL ," + // 23: seasonId
                "\"LMT_MODE\" INTEGER NOT NULL ," + // 24: lmtMode
                "\"HAS_LIVE\" INTEGER NOT NULL ," + // 25: hasLive
                "\"HAS_VID\" INTEGER NOT NULL ," + // 26: hasVid
                "\"STATUS\" INTEGER NOT NULL ," + // 27: status
                "\"STATUS_CODE\" INTEGER NOT NULL ," + // 28: statusCode
                "\"STATUS_LABLE\" TEXT," + // 29: statusLable
                "\"TIME_PLAYED\" INTEGER NOT NULL ," + // 30: timePlayed
                "\"LEAGUE_COLOR\" TEXT," + // 31: leagueColor
                "\"LEAGUE_LEVEL_COLOR\" TEXT," + // 32: leagueLevelColor
                "\"HOST_TEAM_LOGO\" TEXT," + // 33: hostTeamLogo
                "\"GUEST_TEAM_LOGO\" TEXT," + // 34: guestTeamLogo
                "\"HOST_TEAM_SCORE_END_TIME\" INTEGER NOT NULL ," + // 35: hostTeamScoreEndTime
                "\"GUEST_TEAM_SCORE_END_TIME\" INTEGER NOT NULL ," + // 36: guestTeamScoreEndTime
                "\"HAS_TIPS\" INTEGER NOT NULL ," + // 37: hasTips
                "\"HAS_NEWS\" INTEGER NOT NULL ," + // 38: hasNews
                "\"HAS_ANCHOR\" INTEGER NOT NULL ," + // 39: hasAnchor
                "\"HAS_HOT\" INTEGER NOT NULL ," + // 40: hasHot
                "\"FONT_COLOR\" TEXT," + // 41: fontColor
                "\"HOST_CURRENT_DISK\" INTEGER NOT NULL ," + // 42: hostCurrentDisk
                "\"GUEST_CURRENT_DISK\" INTEGER NOT NULL ," + // 43: guestCurrentDisk
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 44: groupId
                "\"GAME_SCORE\" TEXT," + // 45: gameScore
                "\"HOST_GAME_SCORE\" TEXT," + // 46: hostGameScore
                "\"GUEST_GAME_SCORE\" TEXT," + // 47: guestGameScore
                "\"HOST_CORNER\" INTEGER NOT NULL ," + // 48: hostCorner
                "\"GUEST_CORNER\" INTEGER NOT NULL ," + // 49: guestCorner
                "\"SIDE\" INTEGER NOT NULL ," + // 50: side
                "\"PEOPLE_NUM\" INTEGER NOT NULL ," + // 51: peopleNum
                "\"ROUND\" TEXT," + // 52: round
                "\"HOME_TEAM_NORMAL_SCORE\" INTEGER NOT NULL ," + // 53: homeTeamNormalScore
                "\"AWAY_TEAM_NORMAL_SCORE\" INTEGER NOT NULL ," + // 54: awayTeamNormalScore
                "\"HOST_TEAM_RANK\" TEXT," + // 55: hostTeamRank
                "\"GUEST_TEAM_RANK\" TEXT," + // 56: guestTeamRank
                "\"HOST_TEAM_SHOW\" INTEGER NOT NULL ," + // 57: hostTeamShow
                "\"GUEST_TEAM_SHOW\" INTEGER NOT NULL ," + // 58: guestTeamShow
                "\"ASIA_RATE\" REAL NOT NULL ," + // 59: asiaRate
                "\"FOCUS\" INTEGER NOT NULL ," + // 60: focus
                "\"LEVEL\" INTEGER NOT NULL ," + // 61: level
                "\"JC_ROUND\" TEXT," + // 62: jcRound
                "\"ANCHOR_IMG\" TEXT," + // 63: anchorImg
                "\"ANCHOR_ID\" TEXT);"); // 64: anchorId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_MATCH_LIST_ITEM_ENTITY_MATCH_ID ON \"MATCH_LIST_ITEM_ENTITY\"" +
                " (\"MATCH_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite report an error; with true
        // that case does nothing. SQLite drops the table's MATCH_ID index along with the table, so
        // no separate DROP INDEX is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATCH_LIST_ITEM_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills a statement from one entity using 1-based parameter positions. Position n receives the
     * value for the column with ordinal n-1, and readEntity reads that value back at offset+(n-1).
     * The SQLiteStatement overload below must bind the same values at the same positions, or rows
     * written through the two paths would differ.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, MatchListItemEntity entity) {
        // Statements are reused across entities, and null strings below are skipped rather than
        // bound. Clearing first resets every position to NULL; without it, a null string in this
        // entity would inherit the previous entity's value.
        stmt.clearBindings();

        // A null key is left unbound, so the _id parameter stays NULL and SQLite assigns the next
        // row id on insert. updateKeyAfterInsert then stores that id back into the entity.
        Long id = entity.getMatchId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive values are bound without checks, because their columns are NOT NULL and a
        // primitive has no null case. Ints widen to long for bindLong.
        stmt.bindLong(2, entity.getSportId());
        stmt.bindLong(3, entity.getLeagueId());
        // Strings are bound only when non-null, so a null reaches the column as SQL NULL through
        // the clearBindings above. readEntity maps it back to null with its isNull checks.
        String homeTeamName = entity.getHomeTeamName();
        if (homeTeamName != null) {
            stmt.bindString(4, homeTeamName);
        }

        String awayTeamName = entity.getAwayTeamName();
        if (awayTeamName != null) {
            stmt.bindString(5, awayTeamName);
        }

        String leagueName = entity.getLeagueName();
        if (leagueName != null) {
            stmt.bindString(6, leagueName);
        }

        String matchDate = entity.getMatchDate();
        if (matchDate != null) {
            stmt.bindString(7, matchDate);
        }

        stmt.bindLong(8, entity.getStatusCode());
        stmt.bindLong(9, entity.getStartTime());
        stmt.bindLong(10, entity.getHomeTeamId());
        String homeScore = entity.getHomeScore();
        if (homeScore != null) {
            stmt.bindString(11, homeScore);
        }

        String awayScore = entity.getAwayScore();
        if (awayScore != null) {
            stmt.bindString(12, awayScore);
        }

        String statusText = entity.getStatusText();
        if (statusText != null) {
            stmt.bindString(13, statusText);
        }

        String periodText = entity.getPeriodText();
        if (periodText != null) {
            stmt.bindString(14, periodText);
        }

        String homeHalfScore = entity.getHomeHalfScore();
        if (homeHalfScore != null) {
            stmt.bindString(15, homeHalfScore);
        }

        stmt.bindLong(16, entity.getPeriodCode());
        String homeRedCards = entity.getHomeRedCards();
        if (homeRedCards != null) {
            stmt.bindString(17, homeRedCards);
        }

        String awayRedCards = entity.getAwayRedCards();
        if (awayRedCards != null) {
            stmt.bindString(18, awayRedCards);
        }

        String homeYellowCards = entity.getHomeYellowCards();
        if (homeYellowCards != null) {
            stmt.bindString(19, homeYellowCards);
        }

        // In a run of primitive bindings like this, the position decides the target column.
        // Swapping two of these lines would store each value in the other's INTEGER column without
        // any error.
        stmt.bindLong(20, entity.getRoundNo());
        stmt.bindLong(21, entity.getNeutralFlag());
        stmt.bindLong(22, entity.getAwayTeamId());
        stmt.bindLong(23, entity.getHomeScoreInt());
        stmt.bindLong(24, entity.getAwayScoreInt());
        stmt.bindLong(25, entity.getHomeCardCount());
        stmt.bindLong(26, entity.getAwayCardCount());
        stmt.bindLong(27, entity.getSortOrder());
        stmt.bindLong(28, entity.getStageNo());
        stmt.bindLong(29, entity.getGroupNo());
        String homeCorner = entity.getHomeCorner();
        if (homeCorner != null) {
            stmt.bindString(30, homeCorner);
        }

        // A long among int bindings. bindLong takes it without narrowing, and readEntity reads it
        // back with getLong at offset+30, so the full value is kept.
        stmt.bindLong(31, entity.getDeadline());
        String awayCorner = entity.getAwayCorner();
        if (awayCorner != null) {
            stmt.bindString(32, awayCorner);
        }

        String homeOvertime = entity.getHomeOvertime();
        if (homeOvertime != null) {
            stmt.bindString(33, homeOvertime);
        }

        String awayOvertime = entity.getAwayOvertime();
        if (awayOvertime != null) {
            stmt.bindString(34, awayOvertime);
        }

        String extraInfo = entity.getExtraInfo();
        if (extraInfo != null) {
            stmt.bindString(35, extraInfo);
        }

        stmt.bindLong(36, entity.getOddsUpdateTime());
        stmt.bindLong(37, entity.getLastUpdateTime());
        stmt.bindLong(38, entity.getHalfHomeScore());
        stmt.bindLong(39, entity.getHalfAwayScore());
        stmt.bindLong(40, entity.getFullTimeHome());
        stmt.bindLong(41, entity.getFullTimeAway());
        String oddsLine = entity.getOddsLine();
        if (oddsLine != null) {
            stmt.bindString(42, oddsLine);
        }

        stmt.bindLong(43, entity.getCornerHome());
        stmt.bindLong(44, entity.getCornerAway());
        stmt.bindLong(45, entity.getOvertimeHome());
        String oddsValue = entity.getOddsValue();
        if (oddsValue != null) {
            stmt.bindString(46, oddsValue);
        }

        String oddsSecond = entity.getOddsSecond();
        if (oddsSecond != null) {
            stmt.bindString(47, oddsSecond);
        }

        String oddsSum = entity.getOddsSum();
        if (oddsSum != null) {
            stmt.bindString(48, oddsSum);
        }

        stmt.bindLong(49, entity.getPenaltyHome());
        stmt.bindLong(50, entity.getPenaltyAway());
        stmt.bindLong(51, entity.getLiveCode());
        stmt.bindLong(52, entity.getElapsedMinutes());
        String venueName = entity.getVenueName();
        if (venueName != null) {
            stmt.bindString(53, venueName);
        }

        stmt.bindLong(54, entity.getOddsCount());
        stmt.bindLong(55, entity.getFavoriteFlag());
        String oddsTag = entity.getOddsTag();
        if (oddsTag != null) {
            stmt.bindString(56, oddsTag);
        }

        String oddsLabel = entity.getOddsLabel();
        if (oddsLabel != null) {
            stmt.bindString(57, oddsLabel);
        }

        // Booleans become 1L or 0L for the INTEGER NOT NULL column. readEntity turns any non-zero
        // value back into true, so true goes to 1 and back to true, and false goes to 0 and back
        // to false.
        stmt.bindLong(58, entity.isFavorite() ? 1L : 0L);
        stmt.bindLong(59, entity.isFinished() ? 1L : 0L);
        // The float is widened to double for the REAL column and narrowed back by getFloat in
        // readEntity. Widening is exact, so a value like 0.75f comes back unchanged.
        stmt.bindDouble(60, entity.getProgressRatio());
        stmt.bindLong(61, entity.getOddsStatus());
        stmt.bindLong(62, entity.getFavoriteIndex());
        // The position, not the local variable's name, decides the target column: position 63
        // fills the column with ordinal 62, which readEntity reads at offset+62.
        String jcRound = entity.getRemarkText();
        if (jcRound != null) {
            stmt.bindString(63, jcRound);
        }

        String anchorImg = entity.getRemarkExt();
        if (anchorImg != null) {
            stmt.bindString(64, anchorImg);
        }

        // Position 65 is the last parameter and matches the last column, ordinal 64.
        String anchorId = entity.getRemarkExtra();
        if (anchorId != null) {
            stmt.bindString(65, anchorId);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload above, but for a raw Android
     * SQLiteStatement. Any change to one method has to be mirrored here position by position.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, MatchListItemEntity entity) {
        // Cleared for the same reason as in the other overload: skipped null strings must not keep
        // values bound for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getMatchId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // As in the other overload, primitives are bound without null checks because their columns
        // are NOT NULL.
        stmt.bindLong(2, entity.getSportId());
        stmt.bindLong(3, entity.getLeagueId());
        String homeTeamName = entity.getHomeTeamName();
        if (homeTeamName != null) {
            stmt.bindString(4, homeTeamName);
        }

        String awayTeamName = entity.getAwayTeamName();
        if (awayTeamName != null) {
            stmt.bindString(5, awayTeamName);
        }

        String leagueName = entity.getLeagueName();
        if (leagueName != null) {
            stmt.bindString(6, leagueName);
        }

        String matchDate = entity.getMatchDate();
        if (matchDate != null) {
            stmt.bindString(7, matchDate);
        }

        stmt.bindLong(8, entity.getStatusCode());
        stmt.bindLong(9, entity.getStartTime());
        stmt.bindLong(10, entity.getHomeTeamId());
        String homeScore = entity.getHomeScore();
        if (homeScore != null) {
            stmt.bindString(11, homeScore);
        }

        String awayScore = entity.getAwayScore();
        if (awayScore != null) {
            stmt.bindString(12, awayScore);
        }

        String statusText = entity.getStatusText();
        if (statusText != null) {
            stmt.bindString(13, statusText);
        }

        String periodText = entity.getPeriodText();
        if (periodText != null) {
            stmt.bindString(14, periodText);
        }

        String homeHalfScore = entity.getHomeHalfScore();
        if (homeHalfScore != null) {
            stmt.bindString(15, homeHalfScore);
        }

        stmt.bindLong(16, entity.getPeriodCode());
        String homeRedCards = entity.getHomeRedCards();
        if (homeRedCards != null) {
            stmt.bindString(17, homeRedCards);
        }

        String awayRedCards = entity.getAwayRedCards();
        if (awayRedCards != null) {
            stmt.bindString(18, awayRedCards);
        }

        String homeYellowCards = entity.getHomeYellowCards();
        if (homeYellowCards != null) {
            stmt.bindString(19, homeYellowCards);
        }

        stmt.bindLong(20, entity.getRoundNo());
        stmt.bindLong(21, entity.getNeutralFlag());
        stmt.bindLong(22, entity.getAwayTeamId());
        stmt.bindLong(23, entity.getHomeScoreInt());
        stmt.bindLong(24, entity.getAwayScoreInt());
        stmt.bindLong(25, entity.getHomeCardCount());
        stmt.bindLong(26, entity.getAwayCardCount());
        stmt.bindLong(27, entity.getSortOrder());
        stmt.bindLong(28, entity.getStageNo());
        stmt.bindLong(29, entity.getGroupNo());
        String homeCorner = entity.getHomeCorner();
        if (homeCorner != null) {
            stmt.bindString(30, homeCorner);
        }

        stmt.bindLong(31, entity.getDeadline());
        String awayCorner = entity.getAwayCorner();
        if (awayCorner != null) {
            stmt.bindString(32, awayCorner);
        }

        String homeOvertime = entity.getHomeOvertime();
        if (homeOvertime != null) {
            stmt.bindString(33, homeOvertime);
        }

        String awayOvertime = entity.getAwayOvertime();
        if (awayOvertime != null) {
            stmt.bindString(34, awayOvertime);
        }

        String extraInfo = entity.getExtraInfo();
        if (extraInfo != null) {
            stmt.bindString(35, extraInfo);
        }

        stmt.bindLong(36, entity.getOddsUpdateTime());
        stmt.bindLong(37, entity.getLastUpdateTime());
        stmt.bindLong(38, entity.getHalfHomeScore());
        stmt.bindLong(39, entity.getHalfAwayScore());
        stmt.bindLong(40, entity.getFullTimeHome());
        stmt.bindLong(41, entity.getFullTimeAway());
        String oddsLine = entity.getOddsLine();
        if (oddsLine != null) {
            stmt.bindString(42, oddsLine);
        }

        stmt.bindLong(43, entity.getCornerHome());
        stmt.bindLong(44, entity.getCornerAway());
        stmt.bindLong(45, entity.getOvertimeHome());
        String oddsValue = entity.getOddsValue();
        if (oddsValue != null) {
            stmt.bindString(46, oddsValue);
        }

        String oddsSecond = entity.getOddsSecond();
        if (oddsSecond != null) {
            stmt.bindString(47, oddsSecond);
        }

        String oddsSum = entity.getOddsSum();
        if (oddsSum != null) {
            stmt.bindString(48, oddsSum);
        }

        stmt.bindLong(49, entity.getPenaltyHome());
        stmt.bindLong(50, entity.getPenaltyAway());
        stmt.bindLong(51, entity.getLiveCode());
        stmt.bindLong(52, entity.getElapsedMinutes());
        String venueName = entity.getVenueName();
        if (venueName != null) {
            stmt.bindString(53, venueName);
        }

        stmt.bindLong(54, entity.getOddsCount());
        stmt.bindLong(55, entity.getFavoriteFlag());
        String oddsTag = entity.getOddsTag();
        if (oddsTag != null) {
            stmt.bindString(56, oddsTag);
        }

        String oddsLabel = entity.getOddsLabel();
        if (oddsLabel != null) {
            stmt.bindString(57, oddsLabel);
        }

        // Same 1L/0L encoding as the DatabaseStatement overload. Both methods must encode booleans
        // identically for rows to read back the same whichever path wrote them.
        stmt.bindLong(58, entity.isFavorite() ? 1L : 0L);
        stmt.bindLong(59, entity.isFinished() ? 1L : 0L);
        stmt.bindDouble(60, entity.getProgressRatio());
        stmt.bindLong(61, entity.getOddsStatus());
        stmt.bindLong(62, entity.getFavoriteIndex());
        String jcRound = entity.getRemarkText();
        if (jcRound != null) {
            stmt.bindString(63, jcRound);
        }

        String anchorImg = entity.getRemarkExt();
        if (anchorImg != null) {
            stmt.bindString(64, anchorImg);
        }

        String anchorId = entity.getRemarkExtra();
        if (anchorId != null) {
            stmt.bindString(65, anchorId);
        }
    }

    /**
     * Reads only the key column at the entity's starting offset. The isNull check returns null for
     * a NULL key instead of reading it as a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from one cursor row by passing all 65 columns, in ordinal order, to the
     * entity's constructor. offset is the index of this entity's first column in the cursor. With
     * offset 0 the key comes from column 0 and the last string from column 64; with offset 10 they
     * come from columns 10 and 74.
     */
    @Override
    public MatchListItemEntity readEntity(Cursor cursor, int offset) {
        // Argument order must match the constructor's parameter order exactly. Adjacent parameters
        // of the same type, such as the long runs of ints, would accept a swap silently. The key
        // and string columns go through isNull, so SQL NULL becomes Java null; NOT NULL columns
        // are read directly.
        MatchListItemEntity entity = new MatchListItemEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // leagueId
                cursor.getInt(offset + 2), // sportType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // leagueName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // enLeagueName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tcLeagueName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // leagueLogo
                cursor.getInt(offset + 7), // matchId
                cursor.getLong(offset + 8), // matchTime
                cursor.getInt(offset + 9), // hostTeamId
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // hostTeamName
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // tcHostTeamName
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // hostTeamFullName
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // guestTeamFullName
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // enHostTeamName
                cursor.getInt(offset + 15), // guestTeamId
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // guestTeamName
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // tcGuestTeamName
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // enGuestTeamName
                cursor.getInt(offset + 19), // hostTeamScore
                cursor.getInt(offset + 20), // guestTeamScore
                cursor.getInt(offset + 21), // hostHalfScore
                cursor.getInt(offset + 22), // guestHalfScore
                cursor.getInt(offset + 23), // seasonId
                cursor.getInt(offset + 24), // lmtMode
                cursor.getInt(offset + 25), // hasLive
                cursor.getInt(offset + 26), // hasVid
                cursor.getInt(offset + 27), // status
                cursor.getInt(offset + 28), // statusCode
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // statusLable
                cursor.getLong(offset + 30), // timePlayed
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // leagueColor
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // leagueLevelColor
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // hostTeamLogo
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // guestTeamLogo
                cursor.getLong(offset + 35), // hostTeamScoreEndTime
                cursor.getLong(offset + 36), // guestTeamScoreEndTime
                cursor.getInt(offset + 37), // hasTips
                cursor.getInt(offset + 38), // hasNews
                cursor.getInt(offset + 39), // hasAnchor
                cursor.getInt(offset + 40), // hasHot
                cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // fontColor
                cursor.getInt(offset + 42), // hostCurrentDisk
                cursor.getInt(offset + 43), // guestCurrentDisk
                cursor.getInt(offset + 44), // groupId
                cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // gameScore
                cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // hostGameScore
                cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // guestGameScore
                cursor.getInt(offset + 48), // hostCorner
                cursor.getInt(offset + 49), // guestCorner
                cursor.getInt(offset + 50), // side
                cursor.getInt(offset + 51), // peopleNum
                cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // round
                cursor.getInt(offset + 53), // homeTeamNormalScore
                cursor.getInt(offset + 54), // awayTeamNormalScore
                cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // hostTeamRank
                cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // guestTeamRank
                cursor.getShort(offset + 57) != 0, // hostTeamShow
                cursor.getShort(offset + 58) != 0, // guestTeamShow
                cursor.getFloat(offset + 59), // asiaRate
                cursor.getInt(offset + 60), // focus
                cursor.getInt(offset + 61), // level
                cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // jcRound
                cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // anchorImg
                cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64) // anchorId
        );
        return entity;
    }

    /**
     * Refills an existing entity from a cursor row instead of allocating one, reading the same
     * offsets as the constructor form. The base class uses this form to refresh an already loaded
     * entity. Each setter receives the column at offset+k, which is the value bindValues wrote at
     * position k+1.
     */
    @Override
    public void readEntity(Cursor cursor, MatchListItemEntity entity, int offset) {
        // The key setter accepts null, so a NULL key column leaves the entity without a key.
        entity.setMatchId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSportId(cursor.getInt(offset + 1));
        entity.setLeagueId(cursor.getInt(offset + 2));
        entity.setHomeTeamName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAwayTeamName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLeagueName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMatchDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatusCode(cursor.getInt(offset + 7));
        entity.setStartTime(cursor.getLong(offset + 8));
        entity.setHomeTeamId(cursor.getInt(offset + 9));
        entity.setHomeScore(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAwayScore(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStatusText(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPeriodText(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHomeHalfScore(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPeriodCode(cursor.getInt(offset + 15));
        entity.setHomeRedCards(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAwayRedCards(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setHomeYellowCards(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRoundNo(cursor.getInt(offset + 19));
        entity.setNeutralFlag(cursor.getInt(offset + 20));
        entity.setAwayTeamId(cursor.getInt(offset + 21));
        entity.setHomeScoreInt(cursor.getInt(offset + 22));
        entity.setAwayScoreInt(cursor.getInt(offset + 23));
        entity.setHomeCardCount(cursor.getInt(offset + 24));
        entity.setAwayCardCount(cursor.getInt(offset + 25));
        entity.setSortOrder(cursor.getInt(offset + 26));
        entity.setStageNo(cursor.getInt(offset + 27));
        entity.setGroupNo(cursor.getInt(offset + 28));
        entity.setHomeCorner(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setDeadline(cursor.getLong(offset + 30));
        entity.setAwayCorner(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setHomeOvertime(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setAwayOvertime(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setExtraInfo(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setOddsUpdateTime(cursor.getLong(offset + 35));
        entity.setLastUpdateTime(cursor.getLong(offset + 36));
        entity.setHalfHomeScore(cursor.getInt(offset + 37));
        entity.setHalfAwayScore(cursor.getInt(offset + 38));
        entity.setFullTimeHome(cursor.getInt(offset + 39));
        entity.setFullTimeAway(cursor.getInt(offset + 40));
        entity.setOddsLine(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setCornerHome(cursor.getInt(offset + 42));
        entity.setCornerAway(cursor.getInt(offset + 43));
        entity.setOvertimeHome(cursor.getInt(offset + 44));
        entity.setOddsValue(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setOddsSecond(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setOddsSum(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setPenaltyHome(cursor.getInt(offset + 48));
        entity.setPenaltyAway(cursor.getInt(offset + 49));
        entity.setLiveCode(cursor.getInt(offset + 50));
        entity.setElapsedMinutes(cursor.getInt(offset + 51));
        entity.setVenueName(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setOddsCount(cursor.getInt(offset + 53));
        entity.setFavoriteFlag(cursor.getInt(offset + 54));
        entity.setOddsTag(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setOddsLabel(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        // getShort(...) != 0 maps 1 to true and 0 to false, the inverse of the 1L/0L binding.
        entity.setFavorite(cursor.getShort(offset + 57) != 0);
        entity.setFinished(cursor.getShort(offset + 58) != 0);
        // The REAL column is read as a float, matching the float that bindValues widened through
        // bindDouble.
        entity.setProgressRatio(cursor.getFloat(offset + 59));
        entity.setOddsStatus(cursor.getInt(offset + 60));
        entity.setFavoriteIndex(cursor.getInt(offset + 61));
        entity.setRemarkText(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setRemarkExt(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        // Last column, at offset+64. A new column would be read at offset+65 here and in the
        // constructor form.
        entity.setRemarkExtra(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
    }

    /**
     * The base class calls this after an insert with the row id SQLite returned; storing it as the
     * key lets later update and delete calls find the row. For example, inserting an entity with a
     * null key into a table that has never held a row gives rowId 1, and getMatchId then returns
     * 1.
     */
    @Override
    public final Long updateKeyAfterInsert(MatchListItemEntity entity, long rowId) {
        // rowId is a primitive long, autoboxed for the Long setter. The same value is returned as
        // the key the base class records.
        entity.setMatchId(rowId);
        return rowId;
    }

    /**
     * Supplies the entity's key for the base class's update, delete and lookup paths. A null
     * entity yields null instead of throwing.
     */
    @Override
    public Long getKey(MatchListItemEntity entity) {
        if (entity != null) {
            return entity.getMatchId();
        } else {
            return null;
        }
    }

    /**
     * True only when the entity has a non-null key. The entity is dereferenced directly here, so
     * callers must pass a non-null entity.
     */
    @Override
    public boolean hasKey(MatchListItemEntity entity) {
        return entity.getMatchId() != null;
    }

    /**
     * Tells the base class that entities of this type can be changed after creation. greenDAO
     * relies on this to write generated keys back into entities, for example during bulk inserts.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
